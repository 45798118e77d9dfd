/*
 * Runnable that calls YunDuanFilter.loadTextures on its filter when run.
 */
package unnamed;

class YunDuanTextureTask implements Runnable {

    final YunDuanFilter filter;

    YunDuanTextureTask(YunDuanFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}

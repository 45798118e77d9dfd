/*
 * Runnable that calls loadTextures on the LanDiaoFilter it was given, each run.
 */
package unnamed;

class LanDiaoLoadTask implements Runnable {
    final LanDiaoFilter filter;

    LanDiaoLoadTask(LanDiaoFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}

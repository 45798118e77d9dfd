/*
 * Runnable that calls StyleFilter.loadTextures on the filter passed in when it is run.
 */
package unnamed;

class StyleTextureTask implements Runnable {

    final StyleFilter filter;

    StyleTextureTask(StyleFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}

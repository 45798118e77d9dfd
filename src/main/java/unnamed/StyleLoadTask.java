/*
 * Runnable that calls loadTextures on the StyleFilter passed to its constructor, each run.
 */
package unnamed;

class StyleLoadTask implements Runnable {
    final StyleFilter filter;

    StyleLoadTask(StyleFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}

/*
 * Runnable that calls loadTextures on the JiaoPianFilter it was built with, each time it runs.
 */
package unnamed;

class JiaoPianLoadTask implements Runnable {
    final JiaoPianFilter filter;

    JiaoPianLoadTask(JiaoPianFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}

/*
 * Runnable that calls onPrepared on the GaussHorizontalFilter it holds.
 */
package unnamed;

class GaussHorizontalTask implements Runnable {
    final GaussHorizontalFilter filter;

    GaussHorizontalTask (GaussHorizontalFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.onPrepared();
    }
}

/*
 * Runnable queued by GaussVerticalFilter.onInit; running it calls that filter's onPrepared.
 */
package unnamed;

class GaussVerticalTask implements Runnable {
    final GaussVerticalFilter filter;

    GaussVerticalTask (GaussVerticalFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.onPrepared();
    }
}

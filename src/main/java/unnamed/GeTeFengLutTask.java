/*
 * Runnable queued by GeTeFengPhoneFilter.onInit; running it builds that filter's lookup texture.
 */
package unnamed;

class GeTeFengLutTask implements Runnable {
    final GeTeFengPhoneFilter filter;

    GeTeFengLutTask (GeTeFengPhoneFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadLookupTexture();
    }
}

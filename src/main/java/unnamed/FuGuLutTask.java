/*
 * Runnable that, when run, makes its FuGuPhoneFilter build its lookup texture.
 */
package unnamed;

class FuGuLutTask implements Runnable {
    final FuGuPhoneFilter filter;

    FuGuLutTask (FuGuPhoneFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadLookupTexture();
    }
}

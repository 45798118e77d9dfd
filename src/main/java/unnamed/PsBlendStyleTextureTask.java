/*
 * Runnable that defers PsBlendStyleFilter.loadTextures to whatever thread or queue runs it, using
 * the filter it was built with.
 */
package unnamed;

class PsBlendStyleTextureTask implements Runnable {

    final PsBlendStyleFilter filter;

    PsBlendStyleTextureTask(PsBlendStyleFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}

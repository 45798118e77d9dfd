/*
 * Runnable that, when run, reapplies the StyleBlendFilter's stored alphaLocation through
 * setAlphaLocation and then loads its textures, in that order.
 */
package unnamed;

class StyleUpdateTask implements Runnable {

    final StyleBlendFilter filter;

    StyleUpdateTask(StyleBlendFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.setAlphaLocation(filter.alphaLocation);
        filter.loadTextures();
    }
}

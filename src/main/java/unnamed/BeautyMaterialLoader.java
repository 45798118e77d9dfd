/*
 * Runnable that, when run, calls loadTextures on the BeautyMaterialFilter it was built with.
 */
package unnamed;

class BeautyMaterialLoader implements Runnable {
    final BeautyMaterialFilter owner;

    BeautyMaterialLoader(BeautyMaterialFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadTextures();
    }
}

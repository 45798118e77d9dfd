/*
 * Runnable that, when run, calls loadMaskTexture on its NuanNuanFilter; NuanNuanFilter.onInit
 * passes one to runOnDraw.
 */
package unnamed;

class NuanNuanMaskLoader implements Runnable {
    final NuanNuanFilter owner;

    NuanNuanMaskLoader(NuanNuanFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMaskTexture();
    }
}

/*
 * Runnable that, when run, calls loadMaskTexture on its NuanYangYangFilter;
 * NuanYangYangFilter.onInit passes one to runOnDraw.
 */
package unnamed;

class NuanYangYangMaskLoader implements Runnable {
    final NuanYangYangFilter owner;

    NuanYangYangMaskLoader(NuanYangYangFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMaskTexture();
    }
}

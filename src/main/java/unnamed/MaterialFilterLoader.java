/*
 * Runnable that, when run, calls loadMaterialTextures on the MaterialFilter it was built with.
 */
package unnamed;

class MaterialFilterLoader implements Runnable {
    final MaterialFilter owner;

    MaterialFilterLoader(MaterialFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMaterialTextures();
    }
}

/*
 * Runs on the owner's observer handler and reports the failed effect library load to the owner.
 */
package unnamed;

class EffectLibraryErrorRunnable implements Runnable {
    final EffectLibraryErrorListener listener;

    EffectLibraryErrorRunnable(EffectLibraryErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.notifyLoadFailed();
    }
}

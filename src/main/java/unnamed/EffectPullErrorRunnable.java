/*
 * On the observer handler, calls pullLibrary with the stored forceUpdate flag and true as its
 * second argument.
 */
package unnamed;

class EffectPullErrorRunnable implements Runnable {

    final EffectPullErrorListener listener;

    EffectPullErrorRunnable(EffectPullErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.pullLibrary(listener.forceUpdate, true);
    }
}

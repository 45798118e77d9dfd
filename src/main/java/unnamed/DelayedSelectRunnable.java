/*
 * Defers a select call on the owner and reads the owner's current source item when it runs, not
 * when it is built.
 */
package unnamed;

class DelayedSelectRunnable implements Runnable {
    final EffectPanelBase owner;
    final int index;
    final int extra;

    DelayedSelectRunnable(EffectPanelBase owner, int index, int extra) {
        this.owner = owner;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public void run() {
        owner.select(owner.source.getCurrent(), null, index, extra);
    }
}

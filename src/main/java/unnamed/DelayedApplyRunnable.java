package unnamed;

/**
 * Runs the delayed apply of the panel.
 */
class DelayedApplyRunnable implements Runnable {
    
    /** Reference to the controller. */
    final EffectPanelBase owner;
    
    /**
     * Constructs the runnable.
     * @param owner the controller
     */
    DelayedApplyRunnable(EffectPanelBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.applyDelayed();
    }
}

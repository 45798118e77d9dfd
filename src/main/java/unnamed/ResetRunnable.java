package unnamed;

/**
 * Resets the panel state.
 */
class ResetRunnable implements Runnable {
    
    /** Reference to the controller. */
    final EffectPanelController owner;
    
    /**
     * Constructs the runnable.
     * @param owner the controller
     */
    ResetRunnable(EffectPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // From applyEffect this runs on the seek bar's UI message queue.
        this.owner.resetPanel();
    }
}

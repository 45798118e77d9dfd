package unnamed;

/**
 * Formatter grabbing value from seek bar progress.
 */
class LevelValueFormatter implements ValueFormatter {
    
    /** Reference to the controller. */
    final EffectPanelController owner;
    
    /**
     * Constructs the formatter.
     * @param owner the controller
     */
    LevelValueFormatter(EffectPanelController owner) {
        this.owner = owner;
    }

    @Override
    public String format(float value) {
        return (int) value + "";
    }
}

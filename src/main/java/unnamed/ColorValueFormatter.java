package unnamed;

/**
 * Value formatter for toning panel.
 */
class ColorValueFormatter implements ValueFormatter {

    /** Reference to the controller. */
    final ColorMixingController owner;
    
    /**
     * Constructs the formatter.
     * @param owner the controller
     */
    ColorValueFormatter(ColorMixingController owner) {
        this.owner = owner;
    }

    @Override
    public String format(float value) {
        return (int) (value * 2 - 100) + "";
    }
}

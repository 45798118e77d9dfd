package unnamed;

/**
 * Turns a float value into display text.
 */
public interface ValueFormatter {
    String format(float value);
}

/*
 * Callback with one no-argument method for reporting that a limit was exceeded.
 */
package unnamed;

public interface LimitExceededListener {
    public void onLimitExceeded();
}

/*
 * Starts the given runnable on a new thread on each call and ignores null.
 */
package unnamed;

public class BackgroundRunner {

    public static void runInBackground(final Runnable runnable) {
        if (runnable != null) {
            new Thread(runnable).start();
        }
    }

}

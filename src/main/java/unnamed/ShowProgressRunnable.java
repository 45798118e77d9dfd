/*
 * Shows the blocking loader on the collage activity when a save starts.
 */
package unnamed;

class ShowProgressRunnable implements Runnable {
    final CollageSaveCallback callback;

    ShowProgressRunnable(CollageSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.showLoadingBlocking(true);
    }
}

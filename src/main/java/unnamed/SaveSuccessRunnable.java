/*
 * Completes a successful save: it hides the loader and, only if the activity is not still saving,
 * shares the saved path and clears busy.
 */
package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

class SaveSuccessRunnable implements Runnable {
    final String path;
    final CollageSaveCallback callback;

    SaveSuccessRunnable(CollageSaveCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        this.callback.activity.hideLoading();
        if (!this.callback.activity.saving) {
            this.callback.activity.shareImage(this.path);
            this.callback.activity.busy = false;
        }
    }
}

/*
 * Runs after a failed save: it hides the loader, and clears busy only if the activity is not still
 * saving.
 */
package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

class HideProgressRunnable implements Runnable {
    final CollageSaveCallback callback;

    HideProgressRunnable(CollageSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.hideLoading();
        if (!this.callback.activity.saving) {
            this.callback.activity.busy = false;
        }
    }
}

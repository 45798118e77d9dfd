package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * Saving the collage with its watermark: a progress while it runs, then the saved picture is the screen's picture.
 */
public class WatermarkSaveCallback implements PuzzleCallback {
    final CollageConfirmActivity activity;

    public WatermarkSaveCallback(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
            }
        });
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                activity.saving = false;
                activity.busy = false;
            }
        });
    }

    @Override
    public void onFinish(final String path) {
        if (activity.watermarkController.isEnabled()) {
            activity.selectedId = activity.watermarkController.getSelectedMark().getId();
        }
        activity.touchPoints = activity.watermarkButton.getLocation();
        activity.photoPath = path;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                activity.saving = false;
                activity.busy = false;
            }
        });
    }
}

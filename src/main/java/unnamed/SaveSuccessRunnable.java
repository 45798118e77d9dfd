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
        this.callback.activity.dismissLoading();
        if (!CollageConfirmActivity.isSaving(this.callback.activity)) {
            CollageConfirmActivity.callShareImage(this.callback.activity, this.path);
            CollageConfirmActivity.setBusy(this.callback.activity, false);
        }
    }
}

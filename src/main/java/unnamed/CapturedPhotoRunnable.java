package unnamed;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Saves a picture taken from the preview, on the UI thread.
 */
public class CapturedPhotoRunnable implements Runnable {
    final BaseCameraActivity activity;
    final CapturePhotoResult photoResult;

    public CapturedPhotoRunnable(BaseCameraActivity activity, CapturePhotoResult photoResult) {
        this.activity = activity;
        this.photoResult = photoResult;
    }

    @Override
    public void run() {
        activity.savePhoto(photoResult);
    }
}

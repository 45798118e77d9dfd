package unnamed;

import android.graphics.Bitmap;

import com.renvozo.camera.event.CameraOpenFailEvent;

/**
 * The camera screen as its preview fragment sees it.
 */
public interface CameraActivityCallback {

    boolean isSoftFocus();

    boolean isSelfie();

    boolean isDarkCorner();

    /**
     * 0 for the front camera, 1 for the back camera.
     */
    int getCameraFacing();

    CameraParams getCameraParams();

    int getCameraMode();

    boolean isTouchTakeEnabled();

    boolean isDelayShown();

    /**
     * Seconds of the delayed capture.
     */
    int getRepeatCount();

    void onCameraOpenFailed(CameraOpenFailEvent event);

    void onCameraReady();

    void onPreviewAspectRatioChanged(float ratio);

    void onCameraError();

    void onTouchTakeCheck();

    void showTimingHints();

    void showCaptureFeedback();

    void onFocusResult(int resultType);

    void savePhoto(CapturePhotoResult photoResult);

    void onBitmapCaptured(Bitmap bitmap, int orientation);

    void resetUi();

    void closeDrawer();

    void onVolumeKey();

    /**
     * A fling on the preview, leftward or not.
     */
    void onPreviewStarted(boolean leftward);
}

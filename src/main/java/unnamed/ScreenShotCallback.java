/*
 * Receives a screenshot result and passes the bitmap, with the orientation fixed at construction,
 * to the activity callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.renvozo.camera.model.ScreenShotListener;

class ScreenShotCallback implements ScreenShotListener {
    final CameraPreviewFragment fragment;
    final int orientation;

    ScreenShotCallback(CameraPreviewFragment fragment, int orientation) {
        this.fragment = fragment;
        this.orientation = orientation;
    }

    @Override
    public void onSucess(Bitmap bitmap) {
        // A null bitmap is dropped, so the activity callback is not invoked at all.
        if (bitmap != null) {
            fragment.activityCallback.onBitmapCaptured(bitmap, orientation);
        }
    }
}

package com.renvozo.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.renvozo.camera.util.CameraUtil;

/**
 * Follows the device orientation, rounded to 0, 90, 180 or 270 degrees, plus the display rotation.
 */
final class OrientationListener extends OrientationEventListener {
    private final int displayRotation;
    private int orientation = 0;

    OrientationListener(Context context, int displayRotation) {
        super(context);
        this.displayRotation = displayRotation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        this.orientation = CameraUtil.roundOrientation(orientation, this.orientation);
    }

    public int getOrientation() {
        return (orientation + displayRotation) % 360;
    }
}

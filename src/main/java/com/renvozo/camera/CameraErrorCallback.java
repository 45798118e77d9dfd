/*
 * Only logs the error code that android.hardware.Camera reports, and takes no other action.
 */
package com.renvozo.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraErrorCallback implements Camera.ErrorCallback {
    @Override
    public final void onError(int error, Camera camera) {
        Log.e("CameraErrorCallback", "Got camera error callback. error=" + error);
    }
}

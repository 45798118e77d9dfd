package com.renvozo.camera;

import android.hardware.Camera;

import com.renvozo.library.util.Debug.Debug;

/**
 * Receives the faces that the camera's own face detection finds.
 */
final class FaceDetectionCallback implements Camera.FaceDetectionListener {
    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        Debug.debugWithTag("Camera_CameraFragment", "faces detected: " + (faces == null ? 0 : faces.length));
    }
}

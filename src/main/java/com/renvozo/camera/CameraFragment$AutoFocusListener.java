package com.renvozo.camera;

import android.hardware.Camera;

import com.renvozo.library.util.Debug.Debug;

final class CameraFragment$AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraFragment fragment;

    private CameraFragment$AutoFocusListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    CameraFragment$AutoFocusListener(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final void onAutoFocus(boolean focused, Camera camera) {
        Debug.debugWithTag("Camera_CameraFragment", "AutoFocusCallback focused = " + focused);
        this.fragment.mCameraHandler.removeCallbacks(this.fragment.mAutoFocus);
        if (!this.fragment.mIsPausing) {
            this.fragment.autoFocusSucess();
            this.fragment.mCameraModel.changeCameraState(CameraController$CameraState.IDLE);
            this.fragment.mFocusManager.onFocusResult(focused);
        }
    }
}

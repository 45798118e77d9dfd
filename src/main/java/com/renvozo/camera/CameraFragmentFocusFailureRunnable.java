package com.renvozo.camera;

final class CameraFragmentFocusFailureRunnable implements Runnable {
    final CameraFragment fragment;

    CameraFragmentFocusFailureRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.mFocusManager.resetTouchFocus();
        this.fragment.autoFocusSucess();
        this.fragment.mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
        this.fragment.mFocusManager.onFocusResult(false);
    }
}

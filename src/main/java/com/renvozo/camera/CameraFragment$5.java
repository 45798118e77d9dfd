package com.renvozo.camera;

final class CameraFragment$5 implements Runnable {
    final CameraFragment fragment;

    CameraFragment$5(CameraFragment cameraFragment) {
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

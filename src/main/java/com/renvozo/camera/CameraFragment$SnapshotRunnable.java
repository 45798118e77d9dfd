package com.renvozo.camera;

final class CameraFragment$SnapshotRunnable implements Runnable {
    final CameraFragment fragment;

    private CameraFragment$SnapshotRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    CameraFragment$SnapshotRunnable(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final void run() {
        if (!this.fragment.mIsPausing) {
            this.fragment.autoFocusSucess();
            this.fragment.mCameraModel.changeCameraState(CameraController$CameraState.SNAPSHOT_IN_PROGRESS);
            this.fragment.mFocusManager.onFocusResult(false);
        }
    }
}

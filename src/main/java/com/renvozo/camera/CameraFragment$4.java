package com.renvozo.camera;

final class CameraFragment$4 implements Runnable {
    final CameraFragment fragment;

    CameraFragment$4(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.isNeedFocusBeforeTakingPicture = false;
        this.fragment.doCaptureAction();
    }
}

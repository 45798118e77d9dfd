package com.renvozo.camera;

final class CameraFragment$6 implements Runnable {
    final CameraFragment fragment;

    CameraFragment$6(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.afterStartPreview();
    }
}

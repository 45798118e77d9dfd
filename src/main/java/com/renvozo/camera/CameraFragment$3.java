package com.renvozo.camera;

final class CameraFragment$3 implements Runnable {
    final CameraFragment fragment;

    CameraFragment$3(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.isCameraReady = true;
    }
}

package com.renvozo.camera;

final class CameraFragment$CameraOpenThread$1 implements Runnable {
    final CameraFragment$CameraOpenThread thread;

    CameraFragment$CameraOpenThread$1(CameraFragment$CameraOpenThread cameraOpenThread) {
        this.thread = cameraOpenThread;
    }

    @Override
    public final void run() {
        this.thread.fragment.startPreview();
    }
}

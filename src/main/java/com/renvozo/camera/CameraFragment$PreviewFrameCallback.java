package com.renvozo.camera;

import android.hardware.Camera;

final class CameraFragment$PreviewFrameCallback implements Camera.PreviewCallback {
    final CameraFragment fragment;

    private CameraFragment$PreviewFrameCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    CameraFragment$PreviewFrameCallback(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final void onPreviewFrame(byte[] bytes, Camera camera) {
        this.fragment.hasPreviewData = true;
        this.fragment.onPreviewFrame(bytes);
        camera.addCallbackBuffer(bytes);
    }
}

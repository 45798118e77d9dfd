package com.renvozo.camera;

import com.renvozo.camera.event.CameraOpenFailEvent;
import com.renvozo.library.util.Debug.Debug;

import unnamed.EventDispatcher;

final class CameraFragment$CameraOpenThread extends Thread {
    final CameraFragment fragment;

    private CameraFragment$CameraOpenThread(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    CameraFragment$CameraOpenThread(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final void run() {
        super.run();
        Debug.errorWithTag("Camera_CameraFragment", "CameraThread mCurCameraId = " + this.fragment.mCurCameraId);
        if (this.fragment.mCurCameraId != -1) {
            this.fragment.beforeOpenCamera();
            this.fragment.mCameraModel.openCamera(this.fragment.mCurCameraId);
            this.fragment.afterOpenCamera();
            this.fragment.startTimer2PreventClickResponseBeforeCameraOpenSurcess();
            if (this.fragment.mSurfaceHolder != null || this.fragment.mSurfaceTexture != null) {
                this.fragment.mCameraHandler.post(new CameraFragment$CameraOpenThread$1(this));
                return;
            }
            return;
        }
        EventDispatcher.getInstance().dispatch(new CameraOpenFailEvent());
    }
}

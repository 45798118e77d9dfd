package com.renvozo.camera;

import com.renvozo.camera.event.CameraOpenFailEvent;

import unnamed.AppInstallChecker;
import de.greenrobot.event.EventBus;

final class CameraFragment$2 implements Runnable {
    final CameraFragment fragment;

    CameraFragment$2(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.hasPreviewData && AppInstallChecker.isAppInstalled("com.iqoo.secure")) {
            EventBus.getDefault().post(new CameraOpenFailEvent());
            this.fragment.isDoingTakePicture = false;
            this.fragment.isDoingSwitchCamera = false;
            this.fragment.mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
        }
    }
}

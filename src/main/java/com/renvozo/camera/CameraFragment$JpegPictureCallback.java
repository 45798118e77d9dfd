package com.renvozo.camera;

import android.hardware.Camera;

import com.renvozo.camera.event.CameraOpenFailEvent;
import com.renvozo.camera.model.CameraSetting;
import com.renvozo.camera.util.CameraAdapterUtil;
import com.renvozo.camera.util.ExifUtil;
import com.renvozo.library.util.Debug.Debug;

import unnamed.EventDispatcher;

final class CameraFragment$JpegPictureCallback implements Camera.PictureCallback {
    final CameraFragment fragment;

    private CameraFragment$JpegPictureCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    CameraFragment$JpegPictureCallback(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final void onPictureTaken(byte[] bytes, Camera camera) {
        Debug.debugWithTag("Camera_CameraFragment", "JpegPictureCallback onPictureTaken");
        this.fragment.mCameraModel.changeCameraState(CameraController$CameraState.IDLE);
        if (this.fragment.mCameraConfig.canStartPreviewInJpegCallback) {
            this.fragment.continuePreview();
        }
        if (!this.fragment.mIsPausing) {
            if (bytes == null) {
                this.fragment.continuePreview();
                return;
            }
            if (!this.fragment.mCameraConfig.canStartPreviewInJpegCallback && this.fragment.isGLCameraMode() && CameraAdapterUtil.isNeedOffFrameAfterTakePicture()) {
                this.fragment.glOffFrameListener();
            }
            // a picture of this exact size is treated as a failed capture
            if (bytes.length == 6017) {
                this.fragment.continuePreview();
                EventDispatcher.getInstance().dispatch(new CameraOpenFailEvent());
                return;
            }
            int degrees = ExifUtil.getExifValue(bytes, CameraController.getInstance().isFrontCameraOpen(), CameraSetting.getAutoMirror(), this.fragment.mOrientationListener.getOrientation());
            this.fragment.onPictureTaken(bytes, degrees, this.fragment.mOrientationListener.getOrientation());
            this.fragment.isDoingTakePicture = false;
        }
    }
}

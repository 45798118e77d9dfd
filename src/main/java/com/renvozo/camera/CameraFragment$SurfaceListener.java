package com.renvozo.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.renvozo.library.util.Debug.Debug;

@TargetApi(14)
final class CameraFragment$SurfaceListener implements TextureView.SurfaceTextureListener {
    final CameraFragment fragment;

    private CameraFragment$SurfaceListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    CameraFragment$SurfaceListener(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (surface == null) {
            Debug.debugWithTag("Camera_CameraFragment", "surface == null");
            return;
        }
        if (!this.fragment.mIsPausing && !this.fragment.isDetached()) {
            this.fragment.mSurfaceTexture = surface;
            Debug.debugWithTag("Camera_CameraFragment", "surfaceChanged mCameraModel.getCameraState() = " + this.fragment.mCameraModel.getCameraState());
            if (this.fragment.mCameraModel.getCameraState() == CameraController$CameraState.PREVIEW_STOPPED) {
                this.fragment.startPreview();
            }
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.fragment.mSurfaceTexture = null;
        this.fragment.isDoingSwitchCamera = false;
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

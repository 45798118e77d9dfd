package com.renvozo.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CameraFragment$TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CameraFragment fragment;

    private CameraFragment$TapGestureListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    CameraFragment$TapGestureListener(CameraFragment cameraFragment, byte b) {
        this(cameraFragment);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (this.fragment.isCameraReady()) {
            if (this.fragment.mCameraModel.isCameraIdle() && CameraController.getInstance().isAllowAutoFocus()) {
                this.fragment.mFocusManager.onTouchFocus(e.getX(), e.getY(), true, true);
            }
            return true;
        }
        return false;
    }
}

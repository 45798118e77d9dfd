package com.renvozo.camera;

import android.view.MotionEvent;
import android.view.View;

final class CameraFragmentGestureTouchListener implements View.OnTouchListener {
    final CameraFragment fragment;

    CameraFragmentGestureTouchListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.mGestureDetector != null) {
            this.fragment.mGestureDetector.onTouchEvent(event);
        }
        return true;
    }
}

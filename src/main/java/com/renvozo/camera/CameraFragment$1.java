package com.renvozo.camera;

import android.view.MotionEvent;
import android.view.View;

final class CameraFragment$1 implements View.OnTouchListener {
    final CameraFragment fragment;

    CameraFragment$1(CameraFragment cameraFragment) {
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

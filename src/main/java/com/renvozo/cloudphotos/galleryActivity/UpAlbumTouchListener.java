/*
 * Passes every touch on the view to UpAlbumActivity's gestureDetector, then returns true so the
 * event counts as consumed.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.MotionEvent;
import android.view.View;

class UpAlbumTouchListener implements View.OnTouchListener {
    final UpAlbumActivity activity;

    UpAlbumTouchListener(UpAlbumActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}

/*
 * Forwards every touch on the view to the activity's gestureDetector and returns true, consuming
 * the event before the view's own handling.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.MotionEvent;
import android.view.View;

class AlbumListTouchListener implements View.OnTouchListener {
    final AlbumListActivity activity;

    AlbumListTouchListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }

}

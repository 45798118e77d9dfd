/*
 * Double-tapping the album list smoothly scrolls its inner refreshable view back to the first row;
 * confirmed single taps are consumed, and the events inside a double tap are left unhandled.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

class AlbumListGestureListener extends GestureDetector.SimpleOnGestureListener {

    final AlbumListActivity activity;

    AlbumListGestureListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The list may not be attached yet.
        if (activity.listView != null) {
            activity.listView.getRefreshableView().smoothScrollToPosition(0);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}

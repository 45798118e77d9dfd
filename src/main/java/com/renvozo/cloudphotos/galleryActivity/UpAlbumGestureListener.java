/*
 * Gesture callbacks for UpAlbumActivity in which a double tap scrolls the album list back to its
 * first row.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class UpAlbumGestureListener extends GestureDetector.SimpleOnGestureListener {
    final UpAlbumActivity activity;

    UpAlbumGestureListener(UpAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning true claims confirmed single taps, which trigger nothing else here.
        return true;//true则只要单击事件
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Guarded so a double tap does nothing while albumList is null.
        if (activity.albumList != null)
            activity.albumList.getRefreshableView().smoothScrollToPosition(0);
        return true;
    }
}

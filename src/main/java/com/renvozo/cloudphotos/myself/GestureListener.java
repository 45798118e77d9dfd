package com.renvozo.cloudphotos.myself;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击标题栏回到列表顶部
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final AlbumListActivity activity;

    GestureListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.listView.smoothScrollToPosition(0);
        return true;
    }
}

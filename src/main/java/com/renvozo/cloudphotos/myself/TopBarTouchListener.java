package com.renvozo.cloudphotos.myself;

import android.view.MotionEvent;
import android.view.View;

/**
 * 标题栏的触摸交给手势识别 (双击回顶部)
 */
class TopBarTouchListener implements View.OnTouchListener {
    private final AlbumListActivity activity;

    TopBarTouchListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}

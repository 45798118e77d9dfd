package com.renvozo.cloudphotos.myself;

import android.view.animation.Animation;

/**
 * 新建相册的输入框滑入后, 聚焦并弹出键盘
 */
class SlideInListener implements Animation.AnimationListener {
    private final AlbumListActivity activity;

    SlideInListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.albumNameEdit.requestFocus();
        activity.showKeyboard(activity.albumNameEdit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

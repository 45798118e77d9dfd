package com.renvozo.cloudphotos.myself;

import android.view.View;
import android.view.animation.Animation;

import com.renvozo.cloudphotos.R;

/**
 * 新建相册的输入框滑出后, 隐藏面板并收起键盘
 */
class SlideOutListener implements Animation.AnimationListener {
    private final AlbumListActivity activity;

    SlideOutListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(R.id.edit_panel).setVisibility(View.GONE);
        activity.hideKeyboard(activity.albumNameEdit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.renvozo.cloudphotos.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把一个展开的面板收起: 高度从原高度缩到 0, 结束时隐藏
 */
public class CollapseAnimation extends Animation implements Animation.AnimationListener {
    private final View view;
    private final int height;

    public CollapseAnimation(View view) {
        this.view = view;
        this.height = view.getHeight();
        setDuration(300);
        setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = (int) (height * (1 - interpolatedTime));
        view.requestLayout();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.getLayoutParams().height = height;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

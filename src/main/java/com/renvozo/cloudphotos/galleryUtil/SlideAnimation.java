package com.renvozo.cloudphotos.galleryUtil;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.ViewGroup;

/**
 * 以底边距伸出或收起一个视图: 底边距为 0 时收起到 -高度, 否则伸出到 0.
 * 收起结束后视图设为 GONE; 创建时视图会被设为可见.
 */
public class SlideAnimation extends Animation {
    private static final int DURATION = 300;

    private final View view;
    private final ViewGroup.MarginLayoutParams params;
    private final int marginStart;
    private final int marginEnd;
    /** 创建时视图可见 (可以收起) */
    public final boolean animatable;
    private boolean ended = false;

    public SlideAnimation(View view) {
        setDuration(DURATION);
        this.view = view;
        this.params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        this.animatable = view.getVisibility() == View.VISIBLE;
        this.marginStart = params.bottomMargin;
        this.marginEnd = marginStart == 0 ? -view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
            view.requestLayout();
        } else if (!ended) {
            params.bottomMargin = marginEnd;
            view.requestLayout();
            if (animatable && marginEnd != 0) {
                view.setVisibility(View.GONE);
            }
            ended = true;
        }
    }
}

/*
 * A FrameLayout that calls an OnAreaClickListener for every touch event reaching its own
 * onTouchEvent, then continues with the default FrameLayout handling.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.OnAreaClickListener;

/**
 * 能监听触摸事件的 FrameLayout
 */
public class InterceptTouchFrameLayout extends FrameLayout {

    private OnAreaClickListener touchListener;

    public void setOnAreaClick(OnAreaClickListener listener) {
        touchListener = listener;
    }

    public InterceptTouchFrameLayout(Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only events that no child consumed arrive here, and each one (down, move, up) calls
     * onAreaClick, so a single gesture can notify several times.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onAreaClick();
        }
        return super.onTouchEvent(event);
    }
}

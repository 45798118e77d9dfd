/*
 * Shows a focus box at a focus rectangle as a FocusManager auto-focus listener, and forwards each
 * event to an optional callback. onAutoFocusStart moves a child view to the rectangle and plays a
 * shrink-and-fade-in animation. Success or failure then plays a blinking result animation; its end
 * hides the box and resets its alpha and scale. A success that arrives before the start animation
 * ends is held in successPending and started from that animation's end, so the result waits for
 * the start animation.
 */
package com.renvozo.boxxcam.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.analytics.AnalyticsTracker;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.component.focusmanager.FocusManager;
import com.renvozo.library.util.Debug.Debug;

/**
 * 点击聚焦的方块
 */
public class FocusView extends RelativeLayout implements FocusManager.OnAutoFocusListener {
    private static final String TAG = "FocusView";
    private View focusView;

    /**
     * 对焦开始动画
     */
    private Animation focusStartAnimation;

    /**
     * 对焦结果动画
     */
    private Animation focusResultAnimation;
    /**
     * 是否要展示实际对焦动画
     */
    private boolean animateFocus = true;

    /**
     * False while the start animation runs and before the first one finishes. onAutoFocusSuccess
     * reads it to decide whether to play the result now or defer it.
     */
    private boolean startAnimationEnded = false;

    /**
     * 在第一次动画结束并且预览成功回调的之前，是否需要尝试展示对焦成功动画
     */
    private boolean successPending = false;

    private FocusManager.OnAutoFocusListener callback;

    /**
     * Read once from application resources when the view is built, and used as the fixed size of
     * the focus box.
     */
    private int focusWidth = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.selfie_camera_focus_width);
    private int focusHeight = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.selfie_camera_focus_height);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusView = new View(context);
        addView(focusView, new RelativeLayout.LayoutParams(focusWidth, focusHeight));
        // Clipping is turned off so the box can draw beyond its bounds while scaled up to 1.5×.
        setClipChildren(false);
        // Kept hidden until the first onAutoFocusStart positions and shows it.
        focusView.setVisibility(INVISIBLE);
        initAnimations();
    }

    private void initAnimations() {
        focusStartAnimation = createStartAnimation();
        focusResultAnimation = createResultAnimation();
    }

    private Animation createStartAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        // Shrinks from 1.5× to normal size around the box center over 300 ms, while alpha rises
        // from 0.3 to 1 over 240 ms. Both run together because the set starts them as one.
        ScaleAnimation s = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        s.setDuration(300);
        s.setFillAfter(false);
        s.setFillEnabled(false);
        animationSet.addAnimation(s);

        AlphaAnimation a = new AlphaAnimation(0.3f, 1.0f);
        a.setDuration(240);
        a.setFillAfter(false);
        a.setFillEnabled(false);
        animationSet.addAnimation(a);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startAnimationEnded = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Plays a success that arrived while this animation was still running.
                startAnimationEnded = true;
                if (successPending) {
                    focusView.startAnimation(focusResultAnimation);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });
        return animationSet;
    }

    private Animation createResultAnimation() {
        AnimationSet animationSet = new AnimationSet(false);

        AlphaAnimation a = new AlphaAnimation(1.0f, 0.3f);
        a.setDuration(300);
        a.setFillAfter(false);
        a.setFillEnabled(false);
        // Alternates alpha from 1 to 0.3 and back, with four repeats after the first pass, to give
        // a blink.
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(4);
        animationSet.addAnimation(a);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restores the box to hidden and resets alpha and scale, so the next focus cycle
                // starts from a normal state.
                focusView.setVisibility(INVISIBLE);
                focusView.setAlpha(1.0f);
                focusView.setScaleX(1.0f);
                focusView.setScaleY(1.0f);
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });
        return animationSet;
    }

    private void setAutoFocusStart(Rect rect) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) focusView.getLayoutParams();
        layoutParams.leftMargin = rect.left;
        layoutParams.topMargin = rect.top;
        // Left and top always follow the rectangle. Right and bottom margins are set only when the
        // rectangle reaches past this layout's width or height.
        if (rect.right > getWidth()) {
            layoutParams.rightMargin = rect.right;
        }
        if (rect.bottom > getHeight()) {
            layoutParams.bottomMargin = rect.bottom;
        }
        focusView.setLayoutParams(layoutParams);
        setDrawable(R.drawable.ic_camera_focus_view);
        focusView.setVisibility(VISIBLE);
    }

    private void setDrawable(int drawableRes) {
        if (focusView != null) {
            focusView.setBackgroundResource(drawableRes);
        }
    }

    @Override
    public void onAutoFocusCanceled() {
        Debug.debug(TAG, "onAutoFocusCanceled");
        hideFocus();
    }

    @Override
    public void onAutoFocusStart(@NonNull Rect rect) {
        // Clearing the flag and the running animation first keeps a success from an earlier cycle
        // from starting this cycle's result animation.
        successPending = false;
        focusView.clearAnimation();
        setAutoFocusStart(rect);
        if (callback != null) {
            callback.onAutoFocusStart(rect);
        }
        // With animateFocus off, the box is positioned and then hidden at once, and no focus event
        // is logged.
        if (!animateFocus) {
            hideFocus();
        } else {
            focusView.startAnimation(focusStartAnimation);
            AnalyticsTracker.logFocus();
        }
    }

    public void hideFocus() {
        if (focusView == null) {
            return;
        }
        focusView.clearAnimation();
        focusView.setVisibility(INVISIBLE);
    }

    @Override
    public void onAutoFocusSuccess(@NonNull Rect rect) {
        Debug.debug(TAG, "onAutoFocusSuccess");
        if (callback != null) {
            callback.onAutoFocusSuccess(rect);
        }
        if (startAnimationEnded) {
            focusView.startAnimation(focusResultAnimation);
        } else {
            successPending = true;
        }
    }

    @Override
    public void onAutoFocusFailed(@NonNull Rect rect) {
        Debug.debug(TAG, "onAutoFocusFailed : " + rect.top + " left : " + rect.left);
        if (callback != null) {
            callback.onAutoFocusFailed(rect);
        }
        // Failure does not check startAnimationEnded, so the result animation replaces the start
        // animation at once.
        focusView.startAnimation(focusResultAnimation);
    }

    public void setOnFocusCallback(FocusManager.OnAutoFocusListener callback) {
        this.callback = callback;
    }
}

/*
 * Shows an overlay that starts hidden, with an optional message and three dots animated by a
 * HintAnimator, and keeps touches from reaching the views beneath it. Showing makes the view
 * visible before starting the animation, and hiding reverses that order.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.R;

import unnamed.HintAnimator;

public class LoadingView extends FrameLayout {
    private View dotOne;
    private View dotTwo;
    private View dotThree;
    private TextView messageView;
    private HintAnimator dotAnimator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_loading, this);
        initViews();
    }

    public LoadingView(Context context) {
        super(context);
        inflate(context, R.layout.view_loading, this);
        initViews();
    }

    private void initViews() {
        // The view starts hidden, so startAnimationIfShown does nothing until showWithMessage is
        // called.
        setVisibility(View.GONE);

        dotOne = findViewById(R.id.id_view_loadingview_dot_1);
        dotTwo = findViewById(R.id.id_view_loadingview_dot_2);
        dotThree = findViewById(R.id.id_view_loadingview_dot_3);
        messageView = (TextView) findViewById(R.id.id_tv_loadingview_message);

        dotAnimator = new HintAnimator(new View[]{
                dotOne,
                dotTwo,
                dotThree});

        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every touch, together with setClickable(true), consumes input while the
        // overlay is visible.
        return true;
    }

    /**
     * The visible flag only toggles the message label, and the overlay is always shown. A null or
     * empty message keeps the previous text.
     */
    public void showWithMessage(boolean visible, String message) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // This must come before startAnimationIfShown, otherwise isShowing returns false and the
        // dots never start.
        setVisibility(View.VISIBLE);
        startAnimationIfShown();
    }

    public void stopAnimation() {
        dotAnimator.cancel();
    }

    public void startAnimationIfShown() {
        if (isShowing()) {
            dotAnimator.start();
        }
    }

    public void hide() {
        setVisibility(GONE);
        stopAnimation();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}

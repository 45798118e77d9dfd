/*
 * Shows a three-ring focus indicator that the camera drives through the FocusIndicator callbacks.
 * initViews has to run first: it inflates the ring view, centres it in this layout and makes this
 * layout twice the ring drawable's scaled size. onTouch records whether focus came from a touch
 * and moves this layout, by margins, so its centre sits on the touch point. showStart plays the
 * ring animations only for touch-triggered focus. Success (touch only) and fail both fade the
 * rings and post a reset task 500 ms later on the shared handler, and clear and resetTouchFocus
 * return the indicator to a hidden or centred state.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.boxxcam.R;
import com.renvozo.camera.ui.FocusIndicator;
import com.renvozo.camera.util.CameraUtil;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import de.greenrobot.event.EventBus;
import unnamed.FocusLayoutResetTask;
import unnamed.WatermarkPlaceholder;

public class BoxxCamFocusLayout extends RelativeLayout implements FocusIndicator {
    private ImageView firstRing, secondRing, thirdRing;
    private View focusView;
    /**
     * Set by every onTouch call; showStart and showSuccess read it, so focus that was not
     * touch-triggered shows no rings and no success fade.
     */
    private boolean touchTriggered;
    /**
     * Holds the delayed FocusLayoutResetTask; showStart and clear remove everything queued on it.
     */
    private Handler handler = new Handler();

    public BoxxCamFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxxCamFocusLayout(Context context) {
        super(context);
    }

    /**
     * The ring fields stay null until this runs, and of the methods here only hideFocus checks for
     * that; this layout must already carry RelativeLayout params, since they are cast below.
     */
    public void initViews(Context context) {
        focusView = LayoutInflater.from(context).inflate(R.layout.focus_view, null);

        firstRing = (ImageView) focusView.findViewById(R.id.focus_ring);
        secondRing = (ImageView) focusView.findViewById(R.id.focus_ring2);
        thirdRing = (ImageView) focusView.findViewById(R.id.focus_ring3);

        focusView.setVisibility(View.GONE);

        // Size is the drawable's intrinsic size times screen density, e.g. intrinsic width 40 at
        // density 2 gives 80, and this layout is then set to 160 wide.
        int width = (int) (getResources().getDrawable(R.drawable.focus_ring_small).getIntrinsicWidth() * DisplayUtils.getScreenDensity());
        int height = (int) (getResources().getDrawable(R.drawable.focus_ring_small).getIntrinsicHeight() * DisplayUtils.getScreenDensity());
        LayoutParams focusViewLayoutParams = new LayoutParams(width, height);
        focusViewLayoutParams.addRule(CENTER_IN_PARENT);
        addView(focusView, focusViewLayoutParams);

        // Twice the ring size in each direction, with the ring centred inside; onTouch offsets by
        // half of this layout's width and height.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = width * 2;
        layoutParams.height = height * 2;
        setLayoutParams(layoutParams);
    }

    /**
     * Focus that did not come from a touch hides the rings and does nothing more.
     */
    @Override
    public void showStart() {
        if (!touchTriggered) {
            focusView.setVisibility(View.GONE);
            return;
        }

        // Drops any reset task still pending from an earlier success or fail before the rings
        // restart.
        handler.removeCallbacksAndMessages(null);
        startFocusAnimation();
    }

    /**
     * Success uses the same fade-and-reset as failure, but only for touch-triggered focus;
     * showFail fades whatever the flag says.
     */
    @Override
    public void showSuccess() {
        if (touchTriggered) {
            showFailAndHide();
        }
    }

    @Override
    public void showFail() {
        showFailAndHide();
    }

    /**
     * Cancels the pending reset, hides the rings at once and posts a WatermarkPlaceholder event on
     * the default EventBus.
     */
    @Override
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        hideFocus();
        EventBus.getDefault().post(new WatermarkPlaceholder());
    }

    /**
     * Each ring gets its own animation resource, loaded fresh on every call, after all running
     * animations are cleared.
     */
    public void startFocusAnimation() {
        focusView.setVisibility(View.VISIBLE);
        focusView.clearAnimation();
        thirdRing.clearAnimation();
        secondRing.clearAnimation();
        firstRing.clearAnimation();
        Animation thirdRingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cleanui_focus_ring_anim);
        Animation secondRingAnom = AnimationUtils.loadAnimation(getContext(), R.anim.cleanui_focus_ring2_anim);
        Animation firstRingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cleanui_focus_ring3_anim);
        thirdRing.startAnimation(thirdRingAnim);
        secondRing.startAnimation(secondRingAnom);
        firstRing.startAnimation(firstRingAnim);
    }

    public void startFadeAnimation() {
        Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleanui_focus_ring_fade_anim);
        focusView.startAnimation(fadeAnimation);
    }

    /**
     * The null checks let this run before initViews has created the rings.
     */
    public void hideFocus() {
        if (firstRing != null) {
            firstRing.clearAnimation();
        }
        if (secondRing != null) {
            secondRing.clearAnimation();
        }
        if (thirdRing != null) {
            thirdRing.clearAnimation();
        }
        if (focusView != null) {
            focusView.clearAnimation();
            focusView.setVisibility(View.GONE);
        }
    }

    /**
     * The reset task runs 500 ms after the fade starts, unless showStart or clear removes it
     * first.
     */
    private void showFailAndHide() {
        startFadeAnimation();
        handler.postDelayed(new FocusLayoutResetTask(this), 500);
    }

    /**
     * Left and top are the touch point minus half this layout's size, passed through
     * CameraUtil.clamp with -size/2 and maxX or maxY as bounds; e.g. width 160 and focusX 50 give
     * left -30.
     */
    @Override
    public void onTouch(float focusX, float focusY, int maxX, int maxY, boolean touchTriggered) {
        this.touchTriggered = touchTriggered;
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        int focusLeft = (int) (focusX - getWidth() / 2);
        focusLeft = CameraUtil.clamp(focusLeft, -getWidth() / 2, maxX);

        int focusTop = (int) (focusY - getHeight() / 2);
        focusTop = CameraUtil.clamp(focusTop, -getHeight() / 2, maxY);

        // When the box would cross maxX, the right margin becomes the negative overshoot: width
        // 160, maxX 1000, focusX 980 gives 1000 - 1060 = -60; otherwise it is 0. The bottom margin
        // works the same way against maxY.
        int rightPadding = focusX + getWidth() / 2 > maxX ? (int) (maxX - (focusX + getWidth() / 2)) : 0;

        int bottomPadding = focusY + getHeight() / 2 > maxY ? (int) (maxY - (focusY + getHeight() / 2)) : 0;

        layoutParams.setMargins(focusLeft, focusTop, rightPadding, bottomPadding);

        // Setting CENTER_IN_PARENT to 0 removes centring so the margins decide the position.
        layoutParams.getRules()[CENTER_IN_PARENT] = 0;
        requestLayout();
    }

    /**
     * -1 is RelativeLayout.TRUE, so centring comes back with zero margins; nothing here requests a
     * layout, so the change appears on the next layout pass.
     */
    @Override
    public void resetTouchFocus() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.getRules()[CENTER_IN_PARENT] = -1;
        layoutParams.setMargins(0, 0, 0, 0);
    }
}

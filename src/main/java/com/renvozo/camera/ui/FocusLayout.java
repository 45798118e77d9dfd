/*
 * Shows an animated focus marker as one child view whose background switches among three drawables
 * for start, success and fail. initFocusDrawable must run first: it creates the child, centres it
 * and sizes this layout to twice the child. onTouch moves the layout to the touch point and
 * records whether the next showStart animates or hides the marker. showSuccess and showFail hide
 * it 300 ms later through a shared Handler, and showStart cancels any pending hide.
 */
package com.renvozo.camera.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.renvozo.camera.util.CameraUtil;
import com.renvozo.library.util.Debug.Debug;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;

public class FocusLayout extends RelativeLayout implements FocusIndicator {

	/**
	 * Set by onTouch; when false, showStart hides the marker instead of animating it.
	 */
	private boolean focusFromTouch;
	private int[] focusDrawables;
	View focusView;
	/**
	 * Bound to the creating thread's looper; it holds only the delayed hide tasks, which showStart
	 * removes all at once.
	 */
	private Handler mHandler = new Handler();

	public FocusLayout(Context context) {
		super(context);

	}

	public FocusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the three focus drawables (start, success, fail) and sizes the
	 * indicator from the first one.
	 * 
	 * @param resource drawable resource ids, null or of length 3
	 */
	public final void initFocusDrawable(int[] resource) {
		// Null is accepted and does nothing; any other array must have exactly three ids, indexed
		// 0 start, 1 success, 2 fail.
		if (resource != null && resource.length != 3) {
			throw new ExceptionInInitializerError("init focus drawable error!!");
		}

		if (resource != null) {
			focusDrawables = resource;
			// The child is built only once, so later calls swap the ids but keep its size. No
			// child is made when the start id is 0, and then the show methods change nothing
			// visible.
			if (focusView == null && focusDrawables != null && focusDrawables[0] != 0) {
				focusView = new View(getContext());
				final int width = (int) (getResources().getDrawable(
						focusDrawables[0]).getIntrinsicWidth() * DisplayUtils.getScreenDensity());
				final int height = (int) (getResources().getDrawable(
						focusDrawables[0]).getIntrinsicHeight() * DisplayUtils.getScreenDensity());
				LayoutParams lp = new LayoutParams(width, height);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				addView(focusView, lp);
				// Requires this layout to already hold RelativeLayout.LayoutParams. It becomes
				// twice the child's size: a 40x40 image at density 2 gives an 80x80 child in a
				// 160x160 layout.
				lp = (LayoutParams) getLayoutParams();
				lp.width = 2 * width;
				lp.height = 2 * height;
				setLayoutParams(lp);

			}
		}
	}

	private void applyFocusDrawable(int type) {
		if (focusView != null) {
			focusView.setBackgroundResource(type);
		}
	}

	@Override
	public void showStart() {
		if (focusDrawables != null) {
			applyFocusDrawable(focusDrawables[0]);
			// A focus not started by touch hides the marker; with touch, pending hides are
			// cancelled first so an earlier success or fail cannot hide this new marker.
			if (!focusFromTouch && focusView != null) {
				focusView.setVisibility(View.GONE);
			} else {
				mHandler.removeCallbacksAndMessages(null);
				if (focusView != null) {
					focusView.clearAnimation();
					focusView.setVisibility(View.VISIBLE);
					AnimationSet animationSet = new AnimationSet(false);
					// Shrinks from double size to normal about its centre over 500 ms while fading
					// in from 0.3 to full alpha over 300 ms; nothing is kept after the animation
					// ends.
					ScaleAnimation scaleAnimation = new ScaleAnimation(2f, 1f,
							2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(500);
					scaleAnimation.setFillAfter(false);
					scaleAnimation.setFillEnabled(false);
					animationSet.addAnimation(scaleAnimation);

					AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f,
							1.0f);
					alphaAnimation.setDuration(300);
					alphaAnimation.setFillAfter(false);
					alphaAnimation.setFillEnabled(false);
					animationSet.addAnimation(alphaAnimation);
					focusView.startAnimation(animationSet);
				}

			}

			Debug.debugWithTag(
							"Camera_FocusLayout",
							"---------- showStart");
		}

	}

	@Override
	public void showSuccess() {

		if (focusDrawables != null) {
			applyFocusDrawable(focusDrawables[1]);
			hideAfterDelay();
			Debug.debugWithTag(
							"Camera_FocusLayout",
							"---------- showSuccess");
		}

	}

	@Override
	public void showFail() {
		if (focusDrawables != null) {
			applyFocusDrawable(focusDrawables[2]);
			hideAfterDelay();
			Debug.debugWithTag(
							"Camera_FocusLayout",
							"---------- showFail");
		}
	}

	@Override
	public void clear() {
		if (focusView != null) {
			// Removes only the background; visibility and any pending hide are left as they are.
			focusView.setBackgroundDrawable(null);
			Debug.debugWithTag(
							"Camera_FocusLayout",
							"---------- clear");
		}
	}

	@Override
	public void onTouch(float x, float y, int previewWidth, int previewHeight,
			boolean successBool) {
		this.focusFromTouch = successBool;
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		// Left and top margins centre the layout on the touch point, passed through
		// CameraUtil.clamp with bounds of minus half its size and the preview size. Right and
		// bottom margins become negative by the overflow when the layout would cross the preview
		// edge: width 200, x 950 and previewWidth 1000 give a right margin of 1000 - 1050 = -50.
		layoutParams.setMargins(
				CameraUtil.clamp((int) (x - getWidth() / 2), -getWidth() / 2,
						previewWidth),
				CameraUtil.clamp((int) (y - getHeight() / 2),
						-getHeight() / 2, previewHeight), (getWidth() / 2 + x) > previewWidth?(int)(previewWidth-(getWidth() / 2 + x)):0, (getHeight() / 2 + y) > previewHeight?(int)(previewHeight-(getHeight() / 2 + y)):0);
				
		// Dropping the centring rule lets the margins position the layout.
		layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
		requestLayout();

	}

	@Override
	public void resetTouchFocus() {
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		// No requestLayout is called here, so the recentring applies on the next layout pass.
		layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
		layoutParams.setMargins(0, 0, 0, 0);
	}

	private void hideAfterDelay() {

		// After 300 ms the marker loses its animation and background and is set GONE; it shows
		// again only on a touch-started showStart.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (focusView != null) {
					focusView.clearAnimation();
					focusView.setBackgroundDrawable(null);
					focusView.setVisibility(View.GONE);
				}
			}
		}, 300);

	}

}

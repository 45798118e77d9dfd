/*
 * Gesture listener for the effect camera that consumes taps and flings. A fling that is faster
 * horizontally than vertically cancels the scroll hint animation if it is running.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renvozo.boxxcam.activity.EffectCameraActivity;

public class FlingCancelListener extends GestureDetector.SimpleOnGestureListener {
	final EffectCameraActivity activity;

	public FlingCancelListener(EffectCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		//快速滑动
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			// These checks skip the cancel when the activity or its animator is missing, or when
			// the animation has already stopped.
			if (activity != null && activity.scrollHintAnimator != null && activity.scrollHintAnimator
					.isRunning()) {
				activity.scrollHintAnimator.cancel();
			}
		}

		return true;
	}
}

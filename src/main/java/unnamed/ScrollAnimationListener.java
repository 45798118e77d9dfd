/*
 * Applies each animated value as the view's horizontal scroll while keeping the vertical scroll at
 * 0; the animator must produce Integer values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.renvozo.boxxcam.activity.EffectCameraActivity;

public class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final EffectCameraActivity activity;
	final View view;

	public ScrollAnimationListener(EffectCameraActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		view.scrollTo((Integer) animator.getAnimatedValue(), 0);
	}
}

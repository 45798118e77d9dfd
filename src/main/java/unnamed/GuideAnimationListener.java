/*
 * When the guide animation ends, stores a new animator for the double-click guide container on the
 * activity. That animator fades the container to transparent over 300 ms, with GuideHideListener
 * handling the fade's end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.EffectCameraActivity;

public class GuideAnimationListener extends AnimatorListenerAdapter {
	final EffectCameraActivity activity;

	public GuideAnimationListener(EffectCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.arrowAnimator = activity.findViewById(R.id
				.guide_double_click_container).animate();
		activity.arrowAnimator.alpha(0f);
		activity.arrowAnimator.setDuration(300L);
		activity.arrowAnimator.setListener(new GuideHideListener(this));
		activity.arrowAnimator.start();
	}
}

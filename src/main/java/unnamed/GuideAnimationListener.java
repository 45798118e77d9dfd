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
		EffectCameraActivity.setArrowAnimator(activity, activity.findViewById(R.id
				.guide_double_click_container).animate());
		EffectCameraActivity.getArrowAnimator(activity).alpha(0f);
		EffectCameraActivity.getArrowAnimator(activity).setDuration(300L);
		EffectCameraActivity.getArrowAnimator(activity).setListener(new GuideHideListener(this));
		EffectCameraActivity.getArrowAnimator(activity).start();
	}
}

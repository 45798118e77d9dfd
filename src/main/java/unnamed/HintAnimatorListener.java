package unnamed;

import android.animation.Animator;

class HintAnimatorListener implements android.animation.Animator.AnimatorListener {

	final HintAnimationRunnable runnable;

	HintAnimatorListener(HintAnimationRunnable hintanimationrunnable) {
		runnable = hintanimationrunnable;
	}

	public void onAnimationCancel(Animator animator) {
		runnable.fragment.hintText.setVisibility(8);
		runnable.fragment.touchLayer.setVisibility(8);
	}

	public void onAnimationEnd(Animator animator) {
		runnable.fragment.hintText.setVisibility(8);
		runnable.fragment.touchLayer.setVisibility(8);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}

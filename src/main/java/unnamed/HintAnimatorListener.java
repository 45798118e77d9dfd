/*
 * Ends the one-time gallery hint: whether the hint animation ends or is cancelled, it sets the
 * fragment's hint text and touch layer to GONE. It reaches the fragment through the runnable's
 * fragment field.
 */
package unnamed;

import android.view.View;
import android.animation.Animator;

class HintAnimatorListener implements android.animation.Animator.AnimatorListener {

	final HintAnimationRunnable runnable;

	HintAnimatorListener(HintAnimationRunnable hintanimationrunnable) {
		runnable = hintanimationrunnable;
	}

	public void onAnimationCancel(Animator animator) {
		runnable.fragment.hintText.setVisibility(View.GONE);
		runnable.fragment.touchLayer.setVisibility(View.GONE);
	}

	public void onAnimationEnd(Animator animator) {
		runnable.fragment.hintText.setVisibility(View.GONE);
		runnable.fragment.touchLayer.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}

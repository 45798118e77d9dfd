/*
 * Click callback for the hint. It cancels the whole hint sequence, then starts the fade-out
 * animator on its own, so the text disappears at once.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

class HintClickCallback implements OnAreaClickListener {

	final HintAnimationRunnable runnable;
	final AnimatorSet set;
	final ValueAnimator animator;

	HintClickCallback(HintAnimationRunnable hintanimationrunnable, AnimatorSet animatorset, ValueAnimator valueanimator) {
		runnable = hintanimationrunnable;
		set = animatorset;
		animator = valueanimator;
	}

	public void onAreaClick() {
		set.cancel();
		animator.start();
	}
}

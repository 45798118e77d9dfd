/*
 * Plays a hint on the gallery fragment. The touch layer is shown, and the hint text rises by the
 * edge padding, drops back, then fades out. A click on the touch layer cancels the sequence and
 * starts the fade at once. A listener is attached to the fade animator.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

class HintAnimationRunnable implements Runnable {

	final GalleryFragment fragment;

	HintAnimationRunnable(GalleryFragment galleryfragment) {
		fragment = galleryfragment;
	}

	public void run() {
		AnimatorSet animatorset = new AnimatorSet();
		fragment.touchLayer.setVisibility(View.VISIBLE);
		// If the screen is 1920 px tall and 100 dp converts to 300 px, the text starts at y 1620.
		int newY = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(100.0F);
		int oldY = fragment.getResources().getDimensionPixelOffset(R.dimen.text_padding_edge);
		ValueAnimator valueanimator = ObjectAnimator.ofFloat(fragment.hintText, "y", new float[] { newY, newY - oldY });
		valueanimator.setDuration(875L);
		ValueAnimator valueanimator1 = ObjectAnimator.ofFloat(fragment.hintText, "y", new float[] { newY - oldY, newY });
		valueanimator1.setDuration(870L);
		ValueAnimator valueanimator2 = ObjectAnimator.ofFloat(fragment.hintText, "alpha", new float[] { 1.0F, 0.0F });
		valueanimator2.setDuration(250L);
		animatorset.play(valueanimator).before(valueanimator1);
		// Chaining through the middle animator makes the three animators run strictly one after
		// another.
		animatorset.play(valueanimator1).before(valueanimator2);
		animatorset.start();
		fragment.touchLayer.setOnAreaClick(new HintClickCallback(this, animatorset, valueanimator2));
		valueanimator2.addListener(new HintAnimatorListener(this));
	}
}

/*
 * Applies one frame of an EffectTabView expand or collapse, blending the title height and the icon
 * container's width and height linearly between their short and tall sizes by the animated
 * fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class EffectAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final EffectTabView owner;

	EffectAnimationListener(EffectTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (float) animation.getAnimatedValue();
		// Example: short 40 px, tall 60 px and fraction 0.5 give 40 + 20 × 0.5 = 50 px.
		owner.titleView.getLayoutParams().height = (int) (
				EffectTabView.titleHeightShort +
						(EffectTabView.titleHeightTall - EffectTabView.titleHeightShort) * fraction);
		owner.titleView.requestLayout();
		owner.iconContainer.getLayoutParams().width = (int) (
				EffectTabView.iconSizeShort +
						(EffectTabView.iconSizeTall - EffectTabView.iconSizeShort) * fraction);
		ViewGroup.LayoutParams iconParams = owner.iconContainer.getLayoutParams();
		iconParams.height = (int) (
				EffectTabView.iconHeightShort +
						(EffectTabView.iconHeightTall - EffectTabView.iconHeightShort) * fraction);
		owner.iconContainer.requestLayout();
	}

}

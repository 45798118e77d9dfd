package unnamed;

import android.view.animation.Animation;

/**
 * 空实现的动画监听，子类只覆写需要的回调
 */
abstract class AnimationListenerAdapter implements Animation.AnimationListener
{
	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}

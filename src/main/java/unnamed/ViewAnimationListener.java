/*
 * Wraps an optional animation listener and forwards every callback to it. Around the animation, it
 * asks EffectPanelBase whether to apply a hardware layer to the view, and posts follow-up work to
 * the view at start and at end when one was applied.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画期间按需切换 View 的硬件层
 */
class ViewAnimationListener implements Animation.AnimationListener {
    private Animation.AnimationListener wrappedListener = null;
    // 标识是否已产生硬件层
    private boolean hasHardwareLayer = false;
    // 被应用动画 View
    View animatedView = null;

    public ViewAnimationListener(View view, Animation animation, Animation.AnimationListener wrappedAnimationListener) {
        // When the view or animation is null, neither field is set, so no layer work happens and
        // the wrapped listener is never called.
        if (view != null && animation != null) {
            this.wrappedListener = wrappedAnimationListener;
            this.animatedView = view;
        }
    }

    public ViewAnimationListener(final View view, Animation animation) {
        if (view != null && animation != null) {
            this.animatedView = view;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animatedView != null) {
            hasHardwareLayer = EffectPanelBase.applyHardwareLayer(animatedView, animation);
            if (hasHardwareLayer) {
                // Posting runs the follow-up through the view's message queue rather than inside
                // the start callback.
                animatedView.post(new ViewPostRunnable(this));
            }
        }

        if (wrappedListener != null)
            wrappedListener.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // End work is posted only when the start callback actually produced a layer.
        if (animatedView != null && hasHardwareLayer) {
            animatedView.post(new DelayedTaskRunnable(this));
        }

        // 交给包裹的监听处理
        if (wrappedListener != null)
            wrappedListener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (wrappedListener != null)
            wrappedListener.onAnimationRepeat(animation);
    }
}

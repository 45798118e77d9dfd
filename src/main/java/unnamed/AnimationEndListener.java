/*
 * Runs when an animation ends. If the category scroll still has an animation attached, it resets
 * the host's drawer state to (1, 0) and tells the listener the effect is disabled.
 */
package unnamed;

import android.view.animation.Animation;

class AnimationEndListener extends AnimationListenerAdapter {
  final EffectController host;

  AnimationEndListener(EffectController host) {
    this.host = host;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (host.categoryScroll.getAnimation() != null) {
      host.applyDrawerState(1, 0);
      if (host.listener != null) {
        host.listener.onEnabledChanged(false);
      }
    }
  }
}

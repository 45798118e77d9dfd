/*
 * When an animation ends and the category scroll still carries an animation, hides both the
 * category container and its scroll view with GONE, so neither takes up layout space.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationEndListener extends AnimationListenerAdapter {
  final EffectController host;

  HideAnimationEndListener(EffectController host) {
    this.host = host;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (host.categoryScroll.getAnimation() != null) {
      host.categoryContainer.setVisibility(View.GONE);
      host.categoryScroll.setVisibility(View.GONE);
    }
  }
}

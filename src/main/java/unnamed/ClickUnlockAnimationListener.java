/*
 * Releases the host's click lock when an animation ends. If the item scroll still holds an
 * animation, it also makes the back button clickable again and applies the drawer state for the
 * stored position.
 */
package unnamed;

import android.view.animation.Animation;

class ClickUnlockAnimationListener extends AnimationListenerAdapter {
  final EffectController host;
  final int position;
  final Runnable onEnd;

  ClickUnlockAnimationListener(EffectController host, int position, Runnable onEnd) {
    this.host = host;
    this.position = position;
    this.onEnd = onEnd;
  }

  @Override
  public void onAnimationEnd(Animation animation) {

    if (EffectController.DEBUG) {
      Logger.debug("EffectController:click2", "点击解锁");
    }
    host.clickLocked = false;
    if (host.itemScroll.getAnimation() != null) {
      host.backButton.setClickable(true);
      host.applyDrawerState(position, 0);
      // The disabled notice is sent only when no follow-up callback was given; onEnd itself is not
      // run in this class.
      if (onEnd == null && host.listener != null) {
        host.listener.onEnabledChanged(false);
      }
    }
  }
}

/*
 * On each animation repeat, sets the host's title text to the localized loading string, then ": ",
 * then the effect's label.
 */
package unnamed;

import android.view.animation.Animation;

class AnimationRepeatListener extends AnimationListenerAdapter {
  final EffectController host;
  final EffectCategory effect;

  AnimationRepeatListener(EffectController host, EffectCategory effect) {
    this.host = host;
    this.effect = effect;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    String title = host.activity.getString(R.string.loading) + ": "
        + effect.getLabel();
    host.titleText.setText(title);
  }
}

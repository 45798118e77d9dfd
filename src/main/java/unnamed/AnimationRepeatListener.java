package unnamed;

import android.view.animation.Animation;

class AnimationRepeatListener extends AnimationListenerAdapter {
  final EffectController host;
  final Effect2 effect;

  AnimationRepeatListener(EffectController host, Effect2 effect) {
    this.host = host;
    this.effect = effect;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    String title = host.activity.getString(R.string.loading) + ": "
        + effect.getProgressText();
    host.titleText.setText(title);
  }
}

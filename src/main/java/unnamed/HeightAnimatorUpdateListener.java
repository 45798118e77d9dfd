/*
 * On each animator frame, sets the anchor view's layout height between from and to and requests a
 * new layout. The animated value must be a Float fraction; for example, 0.5 from 100 to 300 gives
 * 100 + 0.5*200 = 200.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final EffectController host;
  final IntEvaluator evaluator;
  final int from;
  final int to;

  HeightAnimatorUpdateListener(EffectController host, IntEvaluator evaluator, int from, int to) {
    this.host = host;
    this.evaluator = evaluator;
    this.from = from;
    this.to = to;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    float value = (Float) animator.getAnimatedValue();
    host.anchorView.getLayoutParams().height = evaluator.evaluate(value, from, to);
    host.anchorView.requestLayout();
  }
}

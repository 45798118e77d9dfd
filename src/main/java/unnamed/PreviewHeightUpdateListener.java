package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Animates the height and colour of the panel under the preview.
 */
public class PreviewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseCameraActivity activity;
    final View panel;
    final IntEvaluator intEvaluator;
    final int baseHeight;
    final int targetHeight;
    final ArgbEvaluator argbEvaluator;
    final int startColor;
    final int endColor;

    public PreviewHeightUpdateListener(BaseCameraActivity activity, View panel, IntEvaluator intEvaluator,
                                       int baseHeight, int targetHeight, ArgbEvaluator argbEvaluator,
                                       int startColor, int endColor) {
        this.activity = activity;
        this.panel = panel;
        this.intEvaluator = intEvaluator;
        this.baseHeight = baseHeight;
        this.targetHeight = targetHeight;
        this.argbEvaluator = argbEvaluator;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        panel.getLayoutParams().height = intEvaluator.evaluate(fraction, baseHeight, targetHeight);
        panel.setBackgroundColor((Integer) argbEvaluator.evaluate(fraction, startColor, endColor));
        panel.requestLayout();
    }
}

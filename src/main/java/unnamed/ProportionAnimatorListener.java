package unnamed;

import android.animation.ValueAnimator;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Animates the height of the bar that covers the preview outside the 1:1 frame.
 */
public class ProportionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseCameraActivity activity;

    public ProportionAnimatorListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.hintBar != null) {
            activity.hintBar.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            activity.hintBar.requestLayout();
        }
    }
}

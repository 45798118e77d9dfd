package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Hides the second countdown hint when its animation ends.
 */
public class SecondaryHintAnimationListener implements Animation.AnimationListener {
    final BaseCameraActivity activity;

    public SecondaryHintAnimationListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.timerHintB.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.view.animation.Animation;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * The delayed capture countdown: the controls are disabled while it runs and enabled again at its end.
 */
public class PrimaryHintAnimationListener implements Animation.AnimationListener {
    final BaseCameraActivity activity;

    public PrimaryHintAnimationListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BaseCameraActivity.setEnabledTree(activity.findViewById(android.R.id.content), false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BaseCameraActivity.hideTimingHint(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

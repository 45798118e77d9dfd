package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * When the frame corners have moved in, hides the opening overlays.
 */
public class CornerAnimatorListener extends AnimatorListenerAdapter {
    final BaseCameraActivity activity;

    public CornerAnimatorListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BaseCameraActivity.hideOverlaysStatic(activity);
    }
}

package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Once the cover over the opening preview has faded, hides it and moves the frame corners in.
 */
public class ShutterOverlayAnimationListener implements Animation.AnimationListener {
    final BaseCameraActivity activity;

    public ShutterOverlayAnimationListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BaseCameraActivity.getShutterOverlay(activity).setVisibility(View.GONE);
        BaseCameraActivity.startCornerAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Finishes the double-click guide. When its hide animation ends or is cancelled, the guide
 * container is hidden and a flag is saved under CAMERA_CONFIG recording that the guide was shown.
 */
package unnamed;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvozo.boxxcam.R;

class GuideHideListener extends AnimatorListenerAdapter {
    /**
     * Used only to reach its activity and find the guide container.
     */
    final GuideAnimationListener parent;

    GuideHideListener(GuideAnimationListener animListener) {
        this.parent = animListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.parent.activity.findViewById(R.id.guide_double_click_container).setVisibility(View.GONE);
        PreferenceUtils.putBoolean("CAMERA_CONFIG", "is_effect_guide_shown", true);
    }

    /**
     * Cancellation does the same work as completion, so an interrupted animation still hides the
     * guide and saves the flag.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        this.parent.activity.findViewById(R.id.guide_double_click_container).setVisibility(View.GONE);
        PreferenceUtils.putBoolean("CAMERA_CONFIG", "is_effect_guide_shown", true);
    }
}

/*
 * Drives the focus overlay's visibility from an animator. When animating in, the overlay becomes
 * visible as the animation starts. When animating out, it is hidden only once the animation ends,
 * so the fade stays visible throughout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OverlayAnimatorListener extends AnimatorListenerAdapter {
    final CameraPreviewFragment fragment;
    final boolean showOverlay;

    OverlayAnimatorListener(CameraPreviewFragment fragment, boolean overlayIn) {
        this.fragment = fragment;
        this.showOverlay = overlayIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showOverlay) {
            fragment.focusOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!showOverlay) {
            fragment.focusOverlay.setVisibility(View.GONE);
        }
    }
}

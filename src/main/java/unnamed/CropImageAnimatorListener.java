package unnamed;

/**
 * Simple AnimatorListener to make sure to reset the view state
 * after an animation has finished.
 */
class CropImageAnimatorListener implements android.animation.Animator.AnimatorListener {
    final RotateCropImageView view;
    CropImageAnimatorListener(RotateCropImageView view) {
        this.view = view;
    }
    @Override public void onAnimationStart(android.animation.Animator animator) { }
    @Override public void onAnimationEnd(android.animation.Animator animator) {
        view.animating = false;
    }
    /**
     * Cancelling clears the flag too, so an interrupted animation does not leave the view marked
     * as still animating.
     */
    @Override public void onAnimationCancel(android.animation.Animator animator) {
        view.animating = false;
    }
    @Override public void onAnimationRepeat(android.animation.Animator animator) { }
}

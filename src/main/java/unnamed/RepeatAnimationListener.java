package unnamed;

import android.view.animation.Animation;

/**
 * Updates the title on animation repeat.
 */
class RepeatAnimationListener extends AnimationListenerAdapter {

    /** Reference to the controller. */
    final EffectController owner;
    
    /**
     * Constructs the listener.
     * @param owner the controller
     */
    RepeatAnimationListener(EffectController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        this.owner.updateTitleText();
    }

}

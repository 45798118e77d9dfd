package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the item panel after its animation ends.
 */
class EndAnimationListener extends AnimationListenerAdapter {
    
    /** Reference to the controller. */
    final EffectController owner;
    
    /**
     * Constructs the listener.
     * @param owner the controller
     */
    EndAnimationListener(EffectController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.owner.itemScroll.getAnimation() != null) {
            this.owner.itemContainer.setVisibility(View.GONE);
            this.owner.itemScroll.setVisibility(View.GONE);
            if (EffectController.DEBUG) {
                Logger.debug("EffectController:click2", "\u70b9\u51fb\u89e3\u9501");
            }
            this.owner.clickLocked = false;
        }
    }

}

/*
 * Drives the loop of a three-block fade: when one block finishes fading down, it starts the next
 * block and fades the finished one back to full opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BlockAnimationListener extends AnimatorListenerAdapter {
    final HintAnimator owner;
    final int index;

    BlockAnimationListener(HintAnimator owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing the listener first means the fade back to 1 below does not start this chain
        // again when it ends.
        owner.blocks[index].animate().setListener(null);
        if (!owner.cancelled) {
            // The modulo sends 2 back to 0, so blocks must hold at least three views.
            owner.animateBlock((index + 1) % 3);
            if (HintAnimator.debug) {
                Logger.debug("BlockAlphaAnimUtil", "[" + index + "]: 渐隐");
            }
            owner.blocks[index].animate().alpha(1f);
            owner.blocks[index].animate().start();
        }
    }
}

/*
 * Runs a looping hint over background views. Each block fades to 0.3 alpha over 450 ms. Its
 * listener then starts the next block and fades the block back to 1. The cancelled flag, shared
 * with that listener, ends the loop.
 */
package unnamed;

import android.view.View;

public class HintAnimator {
    static final boolean debug = AppConfig.debug;
    View[] blocks;
    boolean cancelled;

    /**
     * 构造函数
     *
     * @param blocks 按次序连续渐现的背景层
     */
    public HintAnimator(View[] blocks) {
        this.blocks = blocks;
    }

    public void start() {
        // The flag is reset so the listener goes on chaining after an earlier cancel.
        cancelled = false;
        for (View v : blocks) {
            v.setAlpha(1f);
        }
        animateBlock(0);
    }

    final void animateBlock(final int from) {
        blocks[from].animate().alpha(0.3f);
        blocks[from].animate().setDuration(450);
        blocks[from].animate().setListener(new BlockAnimationListener(HintAnimator.this, from));
        blocks[from].animate().start();
        if (debug) {
            Logger.debug("BlockAlphaAnimUtil", "[" + from + "]: 渐显");
        }
    }

    public void cancel() {
        // The flag is set before the animators are cancelled, because cancelling fires
        // onAnimationEnd and the listener reads this flag.
        cancelled = true;
        for (View v : blocks) {
            v.animate().cancel();
        }
    }
}

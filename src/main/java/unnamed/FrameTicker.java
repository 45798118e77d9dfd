package unnamed;

import android.view.View;

/**
 * Redraws a view at a fixed frame rate while it keeps drawing: each tick asks for the next frame.
 */
public class FrameTicker {
    private final long frameDelay;
    private final View view;

    public FrameTicker(int framesPerSecond, View view) {
        this.frameDelay = 1000L / framesPerSecond;
        this.view = view;
    }

    public void tick() {
        view.postInvalidateDelayed(frameDelay);
    }
}

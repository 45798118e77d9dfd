package com.renvozo.camera.event;

/**
 * Posted on the EventBus when the preview layout has taken its size.
 */
public class PreviewFrameLayoutEvent {
    public final int width;
    public final int height;

    public PreviewFrameLayoutEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

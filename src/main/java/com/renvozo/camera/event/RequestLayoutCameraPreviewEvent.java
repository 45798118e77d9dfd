package com.renvozo.camera.event;

/**
 * Posted on the EventBus when the preview size is chosen: the preview layout takes its aspect ratio.
 */
public class RequestLayoutCameraPreviewEvent {
    private final float aspectRatio;

    public RequestLayoutCameraPreviewEvent(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}

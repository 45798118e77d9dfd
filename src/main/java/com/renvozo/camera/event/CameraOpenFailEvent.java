package com.renvozo.camera.event;

/**
 * Posted on the EventBus when the camera can not be opened or its preview not started.
 */
public class CameraOpenFailEvent {
}

package com.renvozo.camera.event;

/**
 * Posted on the EventBus when taking a picture fails.
 */
public class CameraTakePictureFailEvent {
}

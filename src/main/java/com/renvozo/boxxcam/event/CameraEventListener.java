package com.renvozo.boxxcam.event;

/**
 * Receives the events posted to the function it is registered under in {@link EventCenter}.
 */
public interface CameraEventListener {
    /**
     * @param objects the method name first, then its arguments
     * @return the answer handed back to the poster, or null
     */
    Object onEvent(Object[] objects);
}

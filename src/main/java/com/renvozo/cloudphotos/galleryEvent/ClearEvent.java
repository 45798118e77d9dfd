/*
 * Marker event with no fields; only its type carries meaning to subscribers.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class ClearEvent {

    public ClearEvent() {}
}

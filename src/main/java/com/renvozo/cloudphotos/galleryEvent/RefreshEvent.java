/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class RefreshEvent {

    public RefreshEvent() {
    }
}

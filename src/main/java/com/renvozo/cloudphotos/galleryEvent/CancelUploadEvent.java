/*
 * Payload-free event; UploadManagerFragment reacts to it by calling adapter.cancelAll().
 */
package com.renvozo.cloudphotos.galleryEvent;

public class CancelUploadEvent {
    public CancelUploadEvent() {
    }
}

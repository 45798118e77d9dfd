/*
 * Payload-free event; UploadManagerFragment answers it with adapter.pauseAll().
 */
package com.renvozo.cloudphotos.galleryEvent;

public class PauseUploadEvent {
    public PauseUploadEvent() {
    }
}

/*
 * Payload-free event; DownloadManagerFragment answers it with adapter.reloadUploads().
 */
package com.renvozo.cloudphotos.galleryEvent;

public class ResumeDownloadEvent {
    public ResumeDownloadEvent() {}
}

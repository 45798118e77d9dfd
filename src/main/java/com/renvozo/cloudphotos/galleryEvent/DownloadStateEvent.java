/*
 * Event carrying one boolean; DownloadManagerFragment acts on it only when it is true.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class DownloadStateEvent {
    private boolean enabled = false;

    public DownloadStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {return enabled;}
}

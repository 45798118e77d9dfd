/*
 * Event carrying one boolean; UploadManagerFragment shows its unfinished-task dialog only when it
 * is true.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class UploadKilledEvent {
    private boolean killed = false;

    public UploadKilledEvent(boolean killed) {
        this.killed = killed;
    }

    public boolean getKilled() {
        return killed;
    }
}

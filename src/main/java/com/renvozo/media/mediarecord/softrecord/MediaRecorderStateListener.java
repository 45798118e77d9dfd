/*
 * Holds a native handle and an ownership flag; dispose deletes the owned native state-listener
 * object once and zeroes the handle, and finalize calls dispose on collection.
 */
package com.renvozo.media.mediarecord.softrecord;

public class MediaRecorderStateListener {
    protected transient boolean nativeOwned;
    private transient long nativePointer;

    public synchronized void dispose() {
        if (this.nativePointer != 0L) {
            if (this.nativeOwned) {
                this.nativeOwned = false;
                MTMediaRecorderJNI.delete_MediaRecorderStateListener(this.nativePointer);
            }

            this.nativePointer = 0L;
        }

    }

    @Override
    protected void finalize() {
        this.dispose();
    }
}

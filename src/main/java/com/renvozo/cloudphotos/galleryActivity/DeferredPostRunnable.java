/*
 * Runnable that re-posts the activity's pendingTask to its handler, but only while the album has
 * not yet loaded.
 */
package com.renvozo.cloudphotos.galleryActivity;

class DeferredPostRunnable implements Runnable {
    final PhotoSelectActivity activity;

    DeferredPostRunnable(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void run() {
        // Once albumLoaded turns true this run posts nothing, so the repeated posting stops.
        if (!this.activity.albumLoaded) {
            this.activity.handler.post(this.activity.pendingTask);
        }
    }
}

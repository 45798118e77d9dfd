/*
 * Runnable that always posts the activity's pendingTask to its handler, with no albumLoaded check,
 * unlike DeferredPostRunnable.
 */
package com.renvozo.cloudphotos.galleryActivity;

class PostRunnable implements Runnable {
    final PhotoSelectActivity activity;

    PostRunnable(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void run() {
        this.activity.handler.post(this.activity.pendingTask);
    }
}

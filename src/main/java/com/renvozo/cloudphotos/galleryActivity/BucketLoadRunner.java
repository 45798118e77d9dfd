/*
 * Runnable that starts a new BucketLoadTask for the held PhotoSelectActivity each time it runs,
 * passing no arguments.
 */
package com.renvozo.cloudphotos.galleryActivity;

class BucketLoadRunner implements Runnable {
    final PhotoSelectActivity activity;

    BucketLoadRunner(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void run() {
        new BucketLoadTask(this.activity).execute(new String[0]);
    }
}

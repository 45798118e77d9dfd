/*
 * Main-thread message handler for the category photos screen. Message 1 ends the list's
 * pull-to-refresh. Message 7 cancels any still-pending messages 1 and 2 on the activity's handler.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Handler;
import android.os.Message;

class PhotosHandler extends Handler {
    final CategoryPhotosActivity activity;

    PhotosHandler(CategoryPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Skips the call when the list view has not been assigned.
                if (activity.listView != null) {
                    activity.listView.onRefreshComplete();
                }
                break;
            case 7:
                // Only queued, not yet delivered messages are removed.
                activity.handler.removeMessages(1);
                activity.handler.removeMessages(2);
                break;
        }
    }
}

/*
 * Handler that UpAlbumActivity's refresh code posts to. Message 1 ends the list's pull-to-refresh
 * animation, and message 7 cancels pending 1 and 2 messages on refreshHandler. Any other code is
 * ignored. The no-argument constructor binds it to the Looper of the thread that creates it.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Handler;
import android.os.Message;

class UpAlbumMessageHandler extends Handler {
    final UpAlbumActivity activity;

    UpAlbumMessageHandler(UpAlbumActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1: finish the pull-to-refresh animation, 7: drop pending messages
            case 1:
                if (activity.albumList != null) {
                    activity.albumList.onRefreshComplete();
                }
                break;
            case 7:
                activity.refreshHandler.removeMessages(1);
                activity.refreshHandler.removeMessages(2);
                break;
            default:
                break;
        }
    }
}

/*
 * Maps numeric message codes to calls on the album list activity it was built with, so other
 * classes can post delayed work, such as ending a refresh, through the activity's handler.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Handler;
import android.os.Message;

class AlbumListHandler extends Handler {

    final AlbumListActivity activity;

    AlbumListHandler(AlbumListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1: finish the pull-to-refresh animation, 2: load the albums or show the selected one, 7: drop pending messages
            case 1:
                // The list view can still be null when a code 1 arrives; in that case the message
                // is dropped.
                if (activity.listView != null) {
                    activity.listView.onRefreshComplete();
                }
                break;
            case 2:
                activity.initAlbumList();
                break;
            case 7:
                // Only codes 1 and 2 still queued on the activity's handler are removed; a message
                // already being handled is not affected.
                activity.handler.removeMessages(1);
                activity.handler.removeMessages(2);
                break;
            default:
                break;
        }
    }
}

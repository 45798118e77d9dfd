/*
 * Handles messages on the preview activity's handler: message 1 ends the list's pull-to-refresh
 * state if the list exists, and message 7 cancels any pending message 1.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Handler;
import android.os.Message;

class AlbumPreviewHandler extends Handler {

    final AlbumPreviewActivity activity;

    AlbumPreviewHandler(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                if (activity.listView != null) {
                    activity.listView.onRefreshComplete();
                }
                break;
            case 7:
                activity.handler.removeMessages(1);
                break;
        }
    }
}

/*
 * A Runnable that, when run, posts a MessageEvent with the preview activity's TAG, the given text
 * and the refresh flag on the default EventBus. Any exception from posting is printed rather than
 * passed on.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import de.greenrobot.event.EventBus;

class PreviewEventPoster implements Runnable {

    final AlbumPreviewActivity activity;
    final String text;
    final boolean refresh;

    PreviewEventPoster(AlbumPreviewActivity activity, String text, boolean refresh) {
        this.activity = activity;
        this.text = text;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            EventBus.getDefault().post(new MessageEvent(AlbumPreviewActivity.TAG, text, refresh));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

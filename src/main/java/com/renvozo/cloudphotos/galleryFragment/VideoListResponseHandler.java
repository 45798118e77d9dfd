/*
 * Text HTTP handler for a video-list request. It posts the same MessageEvent shape as the picture
 * handler, but with type 2, so one subscriber can tell the two lists apart.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

final class VideoListResponseHandler extends TextHttpResponseHandler {
    final boolean isRefresh;

    VideoListResponseHandler(boolean flag) {
        isRefresh = flag;
    }

    @Override
    public void onFailure(int i, Header acqv[], String s, Throwable throwable) {
        // A failed request still yields exactly one event, recognised by its null body with the
        // same flag and type.
        EventBus.getDefault().post(new MessageEvent(AlbumMediaFragment.TAG, null, isRefresh, Integer.valueOf(2)));
    }

    @Override
    public void onSuccess(int i, Header acqv[], String s) {
        EventBus.getDefault().post(new MessageEvent(AlbumMediaFragment.TAG, s, isRefresh, Integer.valueOf(2)));
    }
}

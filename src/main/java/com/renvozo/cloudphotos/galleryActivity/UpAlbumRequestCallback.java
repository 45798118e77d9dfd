/*
 * Turns the HTTP reply of an album page request into a MessageEvent tagged UpAlbumActivity.TAG and
 * posts it on the default EventBus. The event carries the response text, or null on failure, plus
 * the loadMore flag, so the receiver can tell a paging load from a reload.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

final class UpAlbumRequestCallback extends TextHttpResponseHandler {
    final boolean loadMore;

    UpAlbumRequestCallback(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        EventBus.getDefault().post(new MessageEvent(UpAlbumActivity.TAG, null, loadMore));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        EventBus.getDefault().post(new MessageEvent(UpAlbumActivity.TAG, responseString, loadMore));
    }
}

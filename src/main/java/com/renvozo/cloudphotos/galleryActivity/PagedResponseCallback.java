/*
 * Forwards the outcome of a paged HTTP request to the event bus as a MessageEvent tagged with the
 * category photos activity's tag. The event carries the response body on success or null on
 * failure, plus the append flag fixed at construction.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

final class PagedResponseCallback extends TextHttpResponseHandler {
    /**
     * Copied unchanged into every event, whether the request succeeds or fails.
     */
    final boolean append;

    PagedResponseCallback(boolean append) {
        this.append = append;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        EventBus.getDefault().post(new MessageEvent(CategoryPhotosActivity.TAG, null, append));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        EventBus.getDefault().post(new MessageEvent(CategoryPhotosActivity.TAG, responseString, append));
    }
}

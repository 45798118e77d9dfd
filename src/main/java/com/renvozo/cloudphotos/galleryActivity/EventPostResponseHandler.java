/*
 * Turns the result of a text HTTP request into a MessageEvent tagged with the preview activity's
 * TAG. It posts that event on the default EventBus, with the refresh flag given at construction.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.library.util.Debug.Debug;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

final class EventPostResponseHandler extends TextHttpResponseHandler {

    final boolean refresh;

    EventPostResponseHandler(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        // Failures post a null text, so subscribers must read null as a failed load.
        EventBus.getDefault().post(new MessageEvent(AlbumPreviewActivity.TAG, null, refresh));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Debug.debug(responseString);
        EventBus.getDefault().post(new MessageEvent(AlbumPreviewActivity.TAG, responseString, refresh));
    }
}

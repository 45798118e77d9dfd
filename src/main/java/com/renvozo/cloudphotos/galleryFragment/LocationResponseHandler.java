/*
 * Turns an HTTP text response into a MessageEvent posted on the default EventBus, tagged with
 * LocationGalleryFragment.TAG and carrying the refresh flag fixed at construction, so the outcome
 * reaches subscribers without a callback reference.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

final class LocationResponseHandler extends TextHttpResponseHandler
{
    final boolean refresh;

    LocationResponseHandler(boolean flag)
    {
        refresh = flag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response,
                          Throwable throwable)
    {
        // Failure posts a null body, and the status code and error are dropped, so subscribers see
        // only that no text arrived.
        EventBus.getDefault().post(new MessageEvent(LocationGalleryFragment.TAG, null, refresh));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response)
    {
        EventBus.getDefault().post(new MessageEvent(LocationGalleryFragment.TAG, response, refresh));
    }
}

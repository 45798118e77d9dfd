package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.TextResponseHandler;
import unnamed.HttpHeader;
import unnamed.EventBus;

final class LocationResponseHandler extends TextResponseHandler
{
    final boolean refresh;

    LocationResponseHandler(boolean flag)
    {
        refresh = flag;
    }

    @Override
    public void onFailure(int statusCode, HttpHeader[] headers, String response,
                          Throwable throwable)
    {
        EventBus.getDefault().post(new MessageEvent(LocationGalleryFragment.TAG, null, refresh));
    }

    @Override
    public void onSuccess(int statusCode, HttpHeader[] headers, String response)
    {
        EventBus.getDefault().post(new MessageEvent(LocationGalleryFragment.TAG, response, refresh));
    }
}

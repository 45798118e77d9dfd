package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.EventDispatcher;
import unnamed.HttpHeader;
import unnamed.TextResponseHandler;

final class PagedResponseCallback extends TextResponseHandler {
    final boolean append;

    PagedResponseCallback(boolean append) {
        this.append = append;
    }

    @Override
    public void onFailure(int statusCode, HttpHeader[] headers, String responseString, Throwable throwable) {
        EventDispatcher.getDefault().post(new MessageEvent(CategoryPhotosActivity.TAG, null, append));
    }

    @Override
    public void onSuccess(int statusCode, HttpHeader[] headers, String responseString) {
        EventDispatcher.getDefault().post(new MessageEvent(CategoryPhotosActivity.TAG, responseString, append));
    }
}

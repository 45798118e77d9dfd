package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.EventDispatcher;
import unnamed.ResponseHeader;
import unnamed.TextResponseHandler;

final class SettingRequestHandler extends TextResponseHandler {
    SettingRequestHandler() {
    }

    @Override
    public void onFailure(int i, ResponseHeader[] headers, String responseString, Throwable throwable) {
        EventDispatcher.getDefault().post(new MessageEvent(SettingActivity.TAG, null, false));
    }

    @Override
    public void onSuccess(int i, ResponseHeader[] headers, String responseString) {
        EventDispatcher.getDefault().post(new MessageEvent(SettingActivity.TAG, responseString, false));
    }
}

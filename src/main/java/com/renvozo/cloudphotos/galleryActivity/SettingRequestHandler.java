/*
 * Text HTTP response handler that passes the result of a settings request to the event bus as a
 * MessageEvent tagged with SettingActivity's TAG.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

final class SettingRequestHandler extends TextHttpResponseHandler {
    SettingRequestHandler() {
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        // Failure posts a null body, so subscribers tell failure from success by a null body;
        // status code and error are dropped.
        EventBus.getDefault().post(new MessageEvent(SettingActivity.TAG, null, false));
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        EventBus.getDefault().post(new MessageEvent(SettingActivity.TAG, responseString, false));
    }
}

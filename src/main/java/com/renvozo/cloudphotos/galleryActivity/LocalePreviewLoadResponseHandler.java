/*
 * Posts the result of a media-list load for LocalePreviewActivity as a MessageEvent tagged with
 * its TAG on the default EventBus, with the response text on success and null on failure.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

final class LocalePreviewLoadResponseHandler extends TextHttpResponseHandler {
	/**
	 * Passed unchanged into each posted MessageEvent, so the subscriber gets the caller's flag
	 * along with the result.
	 */
	final boolean notifyFlag;
	
	LocalePreviewLoadResponseHandler(boolean notifyFlag) {
		super();
		this.notifyFlag = notifyFlag;
	}
	
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
		MessageEvent event = new MessageEvent(LocalePreviewActivity.TAG, null, notifyFlag);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		MessageEvent event = new MessageEvent(LocalePreviewActivity.TAG, s, notifyFlag);
		EventBus.getDefault().post(event);
	}
}

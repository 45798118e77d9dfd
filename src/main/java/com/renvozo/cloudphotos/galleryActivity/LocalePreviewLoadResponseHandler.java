package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.EventBus;
import unnamed.HttpHeader;
import unnamed.TextResponseHandler;

final class LocalePreviewLoadResponseHandler extends TextResponseHandler {
	final boolean notifyFlag;
	
	LocalePreviewLoadResponseHandler(boolean notifyFlag) {
		super();
		this.notifyFlag = notifyFlag;
	}
	
	@Override
	public void onFailure(int i, HttpHeader[] headers, String s, Throwable e) {
		MessageEvent event = new MessageEvent(LocalePreviewActivity.TAG, null, notifyFlag);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onSuccess(int i, HttpHeader[] headers, String s) {
		MessageEvent event = new MessageEvent(LocalePreviewActivity.TAG, s, notifyFlag);
		EventBus.getDefault().post(event);
	}
}

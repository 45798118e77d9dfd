package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;

import unnamed.EventBus;
import unnamed.HttpHeader;
import unnamed.TextResponseHandler;

class GalleryMainDeleteResponseHandler extends TextResponseHandler {
	final GalleryMainActivity activity;
	final String mediaId;
	
	GalleryMainDeleteResponseHandler(GalleryMainActivity activity, String mediaId) {
		super();
		this.activity = activity;
		this.mediaId = mediaId;
	}
	
	@Override
	public void onFailure(int i, HttpHeader[] headers, String s, Throwable e) {
		MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, null, false);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onSuccess(int i, HttpHeader[] headers, String s) {
		MessageEvent messageEvent = new MessageEvent(GalleryMainActivity.TAG, s, false, "del");
		EventBus.getDefault().post(messageEvent);
		
		TextEvent deleteEvent = new TextEvent(mediaId);
		EventBus.getDefault().post(deleteEvent);
	}
}

package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.library.util.Debug.Debug;

import unnamed.EventBus;
import unnamed.HttpHeader;
import unnamed.TextResponseHandler;

final class AlbumLoadResponseHandler extends TextResponseHandler {
	@Override
	public void onFailure(int i, HttpHeader[] headers, String s, Throwable e) {
		Debug.debug("getAlbumById onFailure " + s);
		
		MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, null, false);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onSuccess(int i, HttpHeader[] headers, String s) {
		Debug.debug("getalbum " + s);
		
		MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, s, false);
		EventBus.getDefault().post(event);
	}
}

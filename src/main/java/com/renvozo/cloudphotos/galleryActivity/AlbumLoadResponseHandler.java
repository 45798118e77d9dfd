/*
 * Turns the outcome of an album request into a MessageEvent tagged with GalleryMainActivity.TAG
 * and posts it on the default EventBus, so subscribers get the result without holding this
 * handler.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.library.util.Debug.Debug;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

final class AlbumLoadResponseHandler extends TextHttpResponseHandler {
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
		Debug.debug("getAlbumById onFailure " + s);
		
		// A null body tells subscribers the request failed, while the success path passes the raw
		// response text.
		MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, null, false);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		Debug.debug("getalbum " + s);
		
		MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, s, false);
		EventBus.getDefault().post(event);
	}
}

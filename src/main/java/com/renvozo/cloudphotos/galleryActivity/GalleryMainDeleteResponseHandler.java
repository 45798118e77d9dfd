/*
 * Reports the result of deleting one media item from the main gallery over the default EventBus.
 * On failure it posts a MessageEvent with a null body. On success it posts a MessageEvent carrying
 * the response and marked "del", then a TextEvent holding the media id.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class GalleryMainDeleteResponseHandler extends TextHttpResponseHandler {
	final GalleryMainActivity activity;
	/**
	 * Id of the media item being deleted, carried in the TextEvent posted on success.
	 */
	final String mediaId;
	
	GalleryMainDeleteResponseHandler(GalleryMainActivity activity, String mediaId) {
		super();
		this.activity = activity;
		this.mediaId = mediaId;
	}
	
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
		MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, null, false);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		// The "del" extra separates this reply from a plain load result that uses the same tag.
		MessageEvent messageEvent = new MessageEvent(GalleryMainActivity.TAG, s, false, "del");
		EventBus.getDefault().post(messageEvent);
		
		TextEvent deleteEvent = new TextEvent(mediaId);
		EventBus.getDefault().post(deleteEvent);
	}
}

/*
 * Message handler for LocalePreviewActivity, where what 7 removes pending messages 1 and 2 from
 * the activity's handler and what 1 ends the list view's refresh.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Handler;
import android.os.Message;

class LocalePreviewHandler extends Handler {
	final LocalePreviewActivity activity;
	
	LocalePreviewHandler(LocalePreviewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 7:
				activity.handler.removeMessages(1);
				activity.handler.removeMessages(2);
				break;
			case 1:
				// The list view may still be null, and then completing the refresh is skipped, as
				// is any what value not listed.
				if (activity.listView != null) {
					activity.listView.onRefreshComplete();
				}
				break;
		}
		
	}
}

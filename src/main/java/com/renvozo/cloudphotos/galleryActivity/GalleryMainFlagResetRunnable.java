/*
 * Consumes the showRefreshTip flag set by GalleryMainShowFlagRunnable, clearing it and refreshing
 * the media list once when it is set.
 */
package com.renvozo.cloudphotos.galleryActivity;

class GalleryMainFlagResetRunnable implements Runnable {
	final GalleryMainActivity activity;
	
	GalleryMainFlagResetRunnable(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.showRefreshTip) {
			activity.showRefreshTip = false;
			activity.refreshMediaList();
		}
	}
}

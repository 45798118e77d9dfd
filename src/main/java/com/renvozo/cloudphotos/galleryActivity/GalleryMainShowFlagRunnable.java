/*
 * Sets showRefreshTip, so the next GalleryMainFlagResetRunnable run refreshes the media list.
 */
package com.renvozo.cloudphotos.galleryActivity;

class GalleryMainShowFlagRunnable implements Runnable {
	final GalleryMainActivity activity;
	
	GalleryMainShowFlagRunnable(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showRefreshTip = true;
	}
}

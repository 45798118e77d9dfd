package com.renvozo.cloudphotos.galleryActivity;

class GalleryMainDownloadShowFlagRunnable implements Runnable {
	final GalleryMainActivity activity;
	
	GalleryMainDownloadShowFlagRunnable(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showRefreshTip = true;
	}
}

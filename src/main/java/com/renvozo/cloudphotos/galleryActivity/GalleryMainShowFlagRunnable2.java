package com.renvozo.cloudphotos.galleryActivity;

class GalleryMainShowFlagRunnable2 implements Runnable {
	final GalleryMainActivity activity;
	
	GalleryMainShowFlagRunnable2(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showRefreshTip = true;
	}
}

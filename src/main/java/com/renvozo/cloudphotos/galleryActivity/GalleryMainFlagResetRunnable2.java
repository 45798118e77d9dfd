package com.renvozo.cloudphotos.galleryActivity;

class GalleryMainFlagResetRunnable2 implements Runnable {
	final GalleryMainActivity activity;
	
	GalleryMainFlagResetRunnable2(GalleryMainActivity activity) {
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

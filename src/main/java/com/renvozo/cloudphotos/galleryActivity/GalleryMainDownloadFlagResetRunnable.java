package com.renvozo.cloudphotos.galleryActivity;

class GalleryMainDownloadFlagResetRunnable implements Runnable {
	final GalleryMainActivity activity;
	
	GalleryMainDownloadFlagResetRunnable(GalleryMainActivity activity) {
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

/*
 * Second stage of the splash sequence, which opens LauncherActivity and finishes the splash
 * screen.
 */
package com.renvozo.cloudphotos.galleryActivity;

class CloudphotosSplashLaunchRunnable implements Runnable {
	final CloudphotosSplashRunnable splashRunnable;
	
	CloudphotosSplashLaunchRunnable(CloudphotosSplashRunnable splashRunnable) {
		this.splashRunnable = splashRunnable;
	}
	
	@Override
	public void run() {
		splashRunnable.activity.startActivityOf(LauncherActivity.class);
		splashRunnable.activity.finish();
		// Zero animation ids turn off the transition between the two screens.
		splashRunnable.activity.overridePendingTransition(0,0);
	}
}

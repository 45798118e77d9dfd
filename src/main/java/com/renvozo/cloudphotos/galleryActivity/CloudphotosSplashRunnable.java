/*
 * First stage of the splash sequence, which schedules the launch stage to run 1000 ms later.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Handler;

class CloudphotosSplashRunnable implements Runnable {
	final CloudphotosSplashActivity activity;
	
	CloudphotosSplashRunnable(CloudphotosSplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// new Handler() binds to the calling thread's Looper, so run must be called on a thread
		// that has one.
		new Handler().postDelayed(new CloudphotosSplashLaunchRunnable(this),1000L);
	}
}

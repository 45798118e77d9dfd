/*
 * Gesture callbacks for the main gallery, where a double tap scrolls the current fragment to its
 * top and single taps are consumed without action.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GalleryMainGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GalleryMainActivity activity;
	
	GalleryMainGestureListener(GalleryMainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// No fragment may be shown yet, and in that case the double tap is still consumed without
		// scrolling.
		if (activity.currentFragment != null) {
			activity.currentFragment.scrollToTop();
		}
		return true;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}
	
}

/*
 * Handles gestures on the preview screen: a double tap smoothly scrolls the list back to its first
 * row, and single taps are consumed with no action.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

class LocalePreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final LocalePreviewActivity activity;
	
	LocalePreviewGestureListener(LocalePreviewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The list may not exist yet, so the scroll is skipped when it is null.
		if (activity.listView != null) {
			activity.listView.getRefreshableView().smoothScrollToPosition(0);
		}
		
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}
	
}

/*
 * Passes every touch on the view to the activity's gesture detector for recognition.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.MotionEvent;
import android.view.View;

class GalleryMainTouchListener implements View.OnTouchListener {
	final GalleryMainActivity activity;
	
	GalleryMainTouchListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);// 将该事件传递给手势识别类处理
		// Returning true consumes the touch, so the view's own touch handling does not run.
		return true;
	}
}

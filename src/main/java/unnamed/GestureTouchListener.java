/*
 * Passes every touch on the view to the activity's gesture detector and returns true, so the view
 * consumes the whole touch stream whatever the detector reports.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvozo.boxxcam.activity.EffectCameraActivity;

public class GestureTouchListener implements View.OnTouchListener {
	final EffectCameraActivity activity;

	public GestureTouchListener(EffectCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return true;
	}
}

/*
 * Hides the tip view when the image enters an animated zoom, zoom, or fling state; any other state
 * leaves its visibility unchanged.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;
import com.renvozo.boxxcam.widget.TouchImageView;

public class ZoomStateHider implements ZoomStateListener {
	final CollageConfirmActivity activity;

	public ZoomStateHider(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	public void onStateChanged(TouchImageView.State state) {
		if ((state == TouchImageView.State.ANIMATE_ZOOM) || (state == TouchImageView.State.ZOOM) || (state
				== TouchImageView.State.FLING)) {
			activity.tipView.setVisibility(View.INVISIBLE);
		}
	}
}

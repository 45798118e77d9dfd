/*
 * Tracks the preview on the collage screen. Showing it hides the tip view if one exists and sets
 * busy; hiding it clears busy.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class PreviewVisibilityListener implements PreviewCallback {
	final CollageConfirmActivity activity;

	public PreviewVisibilityListener(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	public void onShow() {
		if (activity.tipView != null) {
			activity.tipView.setVisibility(View.INVISIBLE);
		}
		activity.busy = true;
	}

	public void onHide() {
		activity.busy = false;
	}
}

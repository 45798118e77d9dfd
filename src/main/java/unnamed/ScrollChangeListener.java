/*
 * Runs on every scroll change of the collage screen. Once the scroll view moves horizontally away
 * from 0, it drops the watermark panel's animation listener and animation and hides the panel. In
 * all cases it updates the watermark indicator position.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
	final CollageConfirmActivity activity;

	public ScrollChangeListener(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged() {
		if (activity.scrollView.getScrollX() != 0) {
			activity.watermarkPanel.animate().setListener(null);
			activity.watermarkPanel.clearAnimation();
			activity.watermarkPanel.setVisibility(View.GONE);
		}
		activity.watermarkController.updateIndicatorPosition();
	}
}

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
		if (CollageConfirmActivity.getScrollView(activity).getScrollX() != 0) {
			CollageConfirmActivity.getWatermarkPanel(activity).animate().setListener(null);
			CollageConfirmActivity.getWatermarkPanel(activity).clearAnimation();
			CollageConfirmActivity.getWatermarkPanel(activity).setVisibility(View.GONE);
		}
		CollageConfirmActivity.getWatermarkController(activity).onScrollChanged();
	}
}

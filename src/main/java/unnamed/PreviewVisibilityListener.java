package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class PreviewVisibilityListener implements PreviewCallback {
	final CollageConfirmActivity activity;

	public PreviewVisibilityListener(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	public void onShow() {
		if (CollageConfirmActivity.getTipView(activity) != null) {
			CollageConfirmActivity.getTipView(activity).setVisibility(View.INVISIBLE);
		}
		CollageConfirmActivity.setBusy(activity, true);
	}

	public void onHide() {
		CollageConfirmActivity.setBusy(activity, false);
	}
}

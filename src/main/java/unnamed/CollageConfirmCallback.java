/*
 * Share callback for the collage confirm screen. It supplies the activity and uses the saved path
 * as the share text. When any share status arrives, it dismisses the share dialog, ignoring both
 * the code and the flag.
 */
package unnamed;

import android.app.Activity;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class CollageConfirmCallback extends CloudAlbumShareCallback {
	final CollageConfirmActivity activity;
	final String path;

	public CollageConfirmCallback(CollageConfirmActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onShareStatusFlag(int code, boolean flag) {
		ShareDialog.getInstance().dismiss();
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public String getText() {
		return path;
	}
}

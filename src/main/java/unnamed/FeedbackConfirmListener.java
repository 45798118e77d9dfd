/*
 * Dialog listener for the feedback screen: confirming moves focus to the activity's contact input
 * and forces the soft keyboard visible, while cancelling does nothing.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.renvozo.boxxcam.activity.SettingsFeedBackActivity;

public class FeedbackConfirmListener implements DialogActionListener {
	final SettingsFeedBackActivity activity;

	public FeedbackConfirmListener(SettingsFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		// requestFocus returns false when the view cannot take focus, and then the keyboard mode
		// is left unchanged.
		if (SettingsFeedBackActivity.contactInputOf(activity).requestFocus()) {
			activity.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	@Override
	public void onCancel(View v) {
	}
}

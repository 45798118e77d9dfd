/*
 * Handles the image orientation dialog on the effect camera, where both buttons open
 * SettingsActivity. Confirm also shows a toast and, if the clicked view carries a tag, stores it
 * as the front or rear image orientation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.camera.model.CameraSetting;

public class OrientationConfirmListener implements DialogActionListener {
	final EffectCameraActivity activity;

	public OrientationConfirmListener(EffectCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View tag) {
		ToastUtil.makeToast(activity, activity.getString(R.string.mtb_sdcard_not_used_tip), Toast.LENGTH_SHORT).show();
		// When set, the tag must be an Integer, otherwise the cast throws.
		if (tag.getTag() != null) {
			int sensorOri = (Integer) tag.getTag();
			// Facing 0 writes the front setting; any other facing writes the rear one.
			if (activity.getCameraFacing() == 0) {
				CameraSetting.setFrontImageOritation(sensorOri);
			} else {
				CameraSetting.setRearImageOritation(sensorOri);
			}
		}
		Intent intent = new Intent(activity, SettingsActivity.class);
		// CLEAR_TOP makes the system reuse a SettingsActivity already in the task and finish the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	@Override
	public void onCancel(View tag) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}

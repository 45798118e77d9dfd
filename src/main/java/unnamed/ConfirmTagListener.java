/*
 * Dialog callbacks for the effect camera: confirming starts a photo capture and cancelling opens
 * the settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;

public class ConfirmTagListener implements DialogActionListener {
    final EffectCameraActivity activity;

    public ConfirmTagListener(EffectCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View arg) {
        // Set before takePhoto so that the capture call sees the forced delay.
        this.activity.forceDelay = true;
        // The boolean result of takePhoto(3) is stored as the clicked view's tag so it can be read
        // from the view later.
        arg.setTag(Boolean.valueOf(this.activity.takePhoto(3)));
    }

    @Override
    public void onCancel(View arg) {
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        // CLEAR_TOP reuses a settings instance already in the task and closes the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}

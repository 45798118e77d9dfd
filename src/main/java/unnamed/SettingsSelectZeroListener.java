/*
 * Click listener for a selector option in SettingsActivity that starts the effect camera with
 * argument 0 and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.renvozo.boxxcam.activity.SettingsActivity;

public class SettingsSelectZeroListener implements View.OnClickListener {
    final SettingsActivity activity;
    final Dialog dialog;

    public SettingsSelectZeroListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is shared with the option that passes 1, so only the first click goes through.
        // Once the flag is set, repeat taps or a tap on the other option do nothing.
        if (!SettingsActivity.isSelectorDialogShown(activity)) {
            SettingsActivity.setSelectorDialogShown(activity, true);
            SettingsActivity.startEffectCameraFor(activity, 0);
            dialog.dismiss();
        }
    }
}

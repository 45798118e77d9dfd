/*
 * Click listener for a selector option in SettingsActivity that starts the effect camera with
 * argument 1 and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.renvozo.boxxcam.activity.SettingsActivity;

public class SettingsSelectOneListener implements View.OnClickListener {
    final SettingsActivity activity;
    final Dialog dialog;

    public SettingsSelectOneListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is shared with the option that passes 0, so only the first click goes through.
        // Once the flag is set, repeat taps or a tap on the other option do nothing.
        if (!SettingsActivity.isSelectorDialogShown(activity)) {
            SettingsActivity.setSelectorDialogShown(activity, true);
            SettingsActivity.startEffectCameraFor(activity, 1);
            dialog.dismiss();
        }
    }
}

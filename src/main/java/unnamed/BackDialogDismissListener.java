package unnamed;

import android.content.DialogInterface;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * When the back confirmation closes, the collage screen takes clicks again.
 */
public class BackDialogDismissListener implements DialogInterface.OnDismissListener {
    final CollageConfirmActivity activity;

    public BackDialogDismissListener(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.busy = false;
    }
}

package unnamed;

import android.content.DialogInterface;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * When the cancel confirmation closes, the collage screen takes clicks again.
 */
public class ConfirmDialogDismissListener implements DialogInterface.OnDismissListener {
    final CollageConfirmActivity activity;

    public ConfirmDialogDismissListener(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.busy = false;
    }
}

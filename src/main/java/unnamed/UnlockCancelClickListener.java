/*
 * Dismisses the share dialog and logs the event filcamunlock_no, with no parameters, on every
 * click of the bound view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class UnlockCancelClickListener implements View.OnClickListener {
    final Dialog shareDialog;

    UnlockCancelClickListener(Dialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismiss();
        ReportUtil.logAnalyticsEvent("filcamunlock_no");
    }
}

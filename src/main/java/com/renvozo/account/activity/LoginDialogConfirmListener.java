/*
 * Handles a dialog button by opening registration from the login screen, then dismissing the
 * dialog.
 */
package com.renvozo.account.activity;

import android.content.DialogInterface;

class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogConfirmListener(LoginActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openRegister();
        dialog.dismiss();
    }
}

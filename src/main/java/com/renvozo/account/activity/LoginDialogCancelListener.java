/*
 * Handles a dialog button by cancelling the dialog, whichever button was pressed, without touching
 * the login screen.
 */
package com.renvozo.account.activity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogCancelListener(LoginActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

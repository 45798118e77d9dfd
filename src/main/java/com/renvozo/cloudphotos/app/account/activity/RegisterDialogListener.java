package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

/** "Register" of the "account not registered" dialog of the login page. */
class RegisterDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    RegisterDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goToRegister();
        dialog.dismiss();
    }
}

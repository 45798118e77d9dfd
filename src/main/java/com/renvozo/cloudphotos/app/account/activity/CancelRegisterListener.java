package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

/** "Cancel" of the "account not registered" dialog of the login page. */
class CancelRegisterListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

/** "Cancel" of the unbind dialog. */
class UnbindCancelListener implements DialogInterface.OnClickListener {
    final AccountManagerActivity activity;

    UnbindCancelListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

/** "Remove" of the unbind dialog: unbinds the named platform. */
class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final AccountManagerActivity activity;
    final String platform;

    UnbindConfirmListener(AccountManagerActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.unbindPlatform(platform);
    }
}

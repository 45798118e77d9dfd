package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

/** OK of the "login expired" tip: closes the tip, the login page stays. */
class TokenExpiredListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    TokenExpiredListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

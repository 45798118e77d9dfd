/*
 * Handles a dialog button raised from a forgot-password response by sending the user to
 * registration through the handler's activity.
 */
package com.renvozo.account.activity;

import android.content.DialogInterface;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    final ForgetPasswordResponseHandler handler;

    RegisterDialogClickListener(ForgetPasswordResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.gotoRegister();
    }
}

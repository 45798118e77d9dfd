/*
 * Dialog button handler that sends the user to login through the activity held by
 * SendVerifyHandler, passing true.
 */
package com.renvozo.account.activity;

import android.content.DialogInterface;

class LoginPromptListener implements DialogInterface.OnClickListener {
    
    final SendVerifyHandler activity;

    LoginPromptListener(SendVerifyHandler handler) {
        activity = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.activity.gotoLogin(true);
    }
}

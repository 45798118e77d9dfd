/*
 * Timer task that opens LoginActivity with the activity's phone number in the PHONE_NUMBER extra,
 * then finishes ConfirmPasswordActivity so it leaves the back stack.
 */
package com.renvozo.account.activity;

import android.content.Intent;

import java.util.TimerTask;

class LoginRedirectTask extends TimerTask {
    
    final ConfirmPasswordActivity activity;

    LoginRedirectTask(ConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("PHONE_NUMBER", activity.phoneNumber);
        activity.startActivity(intent);
        activity.finish();
    }
}

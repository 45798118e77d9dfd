package com.renvozo.cloudphotos.app.account.activity;

import android.view.View;

/** Sends (or resends) the SMS code of the register page. */
class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRegisterClick();
    }
}

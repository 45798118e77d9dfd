package com.renvozo.cloudphotos.app.account.activity;

import android.view.View;

/** A tap beside the fields of the login page hides the keyboard. */
class OuterLayoutClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OuterLayoutClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}

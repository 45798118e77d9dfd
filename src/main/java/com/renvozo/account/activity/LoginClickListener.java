/*
 * Hides LoginActivity's soft keyboard whenever the view it is attached to is clicked.
 */
package com.renvozo.account.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
  final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}

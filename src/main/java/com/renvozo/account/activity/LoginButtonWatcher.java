/*
 * Keeps the login button enabled only while the password has at least six characters, the account
 * field is non-empty and the activity's isInputValid check passes.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginButtonWatcher implements TextWatcher  {
   final LoginActivity activity;

    LoginButtonWatcher(LoginActivity activity) {
       this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the activity's fields rather than the changed text, so any field it watches gets
        // the same result; a five-character password keeps the button off.
        if(activity.passwordInput.getText().length() < 6 || TextUtils.isEmpty(activity.accountInput.getText())){
            activity.phoneLoginView.setEnabled(false);
        }else {
            if(activity.isInputValid()) {
                activity.phoneLoginView.setEnabled(true);
            }else {
                activity.phoneLoginView.setEnabled(false);
            }
        }
    }

}

package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Enables the login button once the password has 6 characters and the account is well formed. */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phoneLoginView.setEnabled(activity.passwordInput.getText().length() >= 6
                && !TextUtils.isEmpty(activity.phoneInput.getText()) && activity.isAccountWellFormed());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

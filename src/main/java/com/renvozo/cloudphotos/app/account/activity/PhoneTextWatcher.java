package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Enables the login button once the account (mail, or phone of the country's length) and a password are typed. */
class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(activity.phoneInput.getText()) || activity.passwordInput.getText().length() < 6) {
            activity.phoneLoginView.setEnabled(false);
        } else if (activity.emailLoginMode) {
            activity.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            activity.phoneLoginView.setEnabled(true);
        } else if (activity.countryCode == 86) {
            activity.phoneLoginView.setEnabled(s.length() == 11);
        } else {
            activity.phoneLoginView.setEnabled(s.length() >= 8);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** "Next" of the register page is enabled by a full phone number and a 6-digit SMS code. */
class SmsCodeWatcher implements TextWatcher {
    final RegisterActivity activity;

    SmsCodeWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.countdownSeconds <= 0) {
            activity.registerButton.setEnabled(true);
        }
        activity.setNextButtonEnabled(activity.phoneInput.length() >= (activity.countryCode == 86 ? 11 : 8)
                && activity.smsCodeInput.getText().length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

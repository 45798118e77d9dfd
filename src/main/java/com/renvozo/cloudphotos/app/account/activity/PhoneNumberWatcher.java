package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvozo.cloudphotos.R;

/** A new phone number on the register page: a new code must be sent; "next" needs a full number and a 6-digit code. */
class PhoneNumberWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneNumberWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.isCodeSent = false;
        if (TextUtils.isEmpty(activity.phoneInput.getText())) {
            activity.registerButton.setEnabled(false);
            return;
        }
        if (activity.countdownSeconds <= 0) {
            activity.registerButton.setEnabled(true);
        }
        activity.setNextButtonEnabled(activity.smsCodeInput.getText().length() >= 6
                && activity.phoneInput.length() >= (activity.countryCode == 86 ? 11 : 8));
        activity.refreshPhoneInput(activity.phoneInput.getText().toString());
        activity.registerButton.setText(R.string.cloudphotos_send_sms_code);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** "Confirm" of the new-phone page is enabled by a 6-digit SMS code. */
class SmsCodeTextWatcher implements TextWatcher {
    final VerifyPhoneNumActivity activity;

    SmsCodeTextWatcher(VerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.setConfirmEnabled(s.length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

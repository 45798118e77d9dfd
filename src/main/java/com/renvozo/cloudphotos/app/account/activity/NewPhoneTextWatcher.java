package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** "Send code" of the new-phone page is enabled by a number of the country's length, outside the count-down. */
class NewPhoneTextWatcher implements TextWatcher {
    final VerifyPhoneNumActivity activity;

    NewPhoneTextWatcher(VerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.sendCodeButton.setEnabled(activity.countdown <= 0 && s.length() >= activity.getPhoneLength());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

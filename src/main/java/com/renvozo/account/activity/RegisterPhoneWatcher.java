/*
 * On each phone edit, re-enables the send-code view once no countdown is running and enables next
 * only for a valid phone number with an SMS code of at least six characters.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPhoneWatcher implements TextWatcher {
    
    final RegisterActivity activity;
    
    private CharSequence lastText;

    RegisterPhoneWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While countdownSeconds is positive the send-code view is left in its current state.
        if (activity.countdownSeconds <= 0) {
            activity.registerTextView.setEnabled(true);
        }
        if (activity.isPhoneNumberValid()) {
            if (activity.smsCodeInput.getText().length() < 6) {
                activity.setNextButtonEnabled(false);
            } else {
                activity.setNextButtonEnabled(true);
            }
        } else {
            activity.setNextButtonEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

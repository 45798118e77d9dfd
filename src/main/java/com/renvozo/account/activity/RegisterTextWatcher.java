/*
 * Reacts to each edit on the register form: marks the SMS code as not sent, gates the send-code
 * view on a non-empty phone and a finished countdown, decides the next button from code and phone
 * lengths, then revalidates the phone and resets the send-code label.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvozo.cloudphotos.R;

class RegisterTextWatcher implements TextWatcher {
    
    final RegisterActivity activity;
    
    private CharSequence lastText;

    RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears smsSent, even when the phone field ends up empty.
        activity.smsSent = false;
        if (TextUtils.isEmpty(activity.phoneInput.getText())) {
            activity.registerTextView.setEnabled(false);
        } else {
            if (activity.countdownSeconds <= 0) {
                activity.registerTextView.setEnabled(true);
            }

            if (activity.smsCodeInput.getText().length() < 6) {
                activity.setNextButtonEnabled(false);
            } else {
                // Example: with countryCode 86 and a six-character code, 11 characters enable next
                // and 10 or 12 do not; any other country code needs at least 8.
                if (activity.countryCode == 86) {
                    if (lastText.length() == 11) {
                        activity.setNextButtonEnabled(true);
                    } else {
                        activity.setNextButtonEnabled(false);
                    }
                } else {
                    if (lastText.length() >= 8) {
                        activity.setNextButtonEnabled(true);
                    } else {
                        activity.setNextButtonEnabled(false);
                    }
                }
            }
            activity.validatePhoneInput(activity.phoneInput.getText().toString());
            activity.registerTextView.setText(R.string.cloudphotos_send_sms_code);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

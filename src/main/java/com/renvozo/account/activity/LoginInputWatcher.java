/*
 * Re-checks the login button on each account input change, using a length rule that depends on the
 * mode, and caps the account field's length once the rule is met.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher  {

    /**
     * Captured in beforeTextChanged and read in onTextChanged for the length checks.
     */
    private CharSequence lastText;
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty account or a password under six characters disables the button before any mode
        // rule runs.
        if (TextUtils.isEmpty(activity.accountInput.getText()) || activity.passwordInput.getText().length() < 6) {
            activity.phoneLoginView.setEnabled(false);
            return;
        }
        if (activity.emailMode) {
            // setFilters replaces the field's whole filter array, so each enabling branch leaves
            // only its own length cap.
            activity.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            activity.phoneLoginView.setEnabled(true);
        } else if (activity.countryCode == 86) {
            // Only exactly 11 characters enables the button here; 10 disables it, whereas the
            // other branch accepts 8 or more.
            if(lastText.length() == 11){
                activity.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                activity.phoneLoginView.setEnabled(true);
            }else{
                activity.phoneLoginView.setEnabled(false);
            }
        } else {
            if(lastText.length() >= 8) {
                activity.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                activity.phoneLoginView.setEnabled(true);
            }else {
                activity.phoneLoginView.setEnabled(false);
            }
        }
    }

}

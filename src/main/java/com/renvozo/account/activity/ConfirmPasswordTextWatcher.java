/*
 * Enables the register and next controls only when both the password and confirmation fields hold
 * at least six characters, and refreshes the password strength check on every change.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ConfirmPasswordTextWatcher implements TextWatcher {
    
    final ConfirmPasswordActivity activity;

    ConfirmPasswordTextWatcher(ConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Example: a 5-character password disables both controls and hides the strength hint
        // whatever the confirmation holds; 6 and 5 characters disable them but keep the hint; 6
        // and 6 enable them.
        if (TextUtils.isEmpty(activity.passwordEdit.getText())
                || activity.passwordEdit.getText().length() < 6) {

            activity.registerButton.setEnabled(false);
            activity.setNextEnabled(false);
            activity.hideStrengthHint();
        } else {
            if (TextUtils.isEmpty(activity.confirmEdit.getText())
                    || activity.confirmEdit.getText().length() < 6) {
                activity.registerButton.setEnabled(false);
                activity.setNextEnabled(false);
            } else {
                activity.registerButton.setEnabled(true);
                activity.setNextEnabled(true);
            }
        }

        activity.checkPasswordStrength();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}

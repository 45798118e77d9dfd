package com.renvozo.cloudphotos.app.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入的密码不少于6位时才能进行下一步
 */
class PasswordWatcher implements TextWatcher {
    private final VerifyPasswordActivity activity;

    PasswordWatcher(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.nextStepButton.setEnabled(activity.passwordInput.getText().length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

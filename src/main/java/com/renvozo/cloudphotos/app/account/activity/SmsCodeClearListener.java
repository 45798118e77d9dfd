package com.renvozo.cloudphotos.app.account.activity;

import com.renvozo.account.widget.InputResetListener;

/** Clearing the SMS code of the register page disables "next". */
class SmsCodeClearListener implements InputResetListener {
    final RegisterActivity activity;

    SmsCodeClearListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.setNextButtonEnabled(false);
    }
}

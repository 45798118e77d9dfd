package com.renvozo.cloudphotos.app.account.activity;

import com.renvozo.account.widget.InputResetListener;

/** Clearing the phone number of the register page disables "next". */
class PhoneClearListener implements InputResetListener {
    final RegisterActivity activity;

    PhoneClearListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.setNextButtonEnabled(false);
    }
}

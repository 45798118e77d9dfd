/*
 * On an input reset, disables RegisterActivity's next button, exactly as ClearRegisterCallback
 * does.
 */
package com.renvozo.account.activity;

class ResetRegisterCallback implements com.renvozo.account.widget.InputResetListener {
    
    final RegisterActivity activity;

    ResetRegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.setNextButtonEnabled(false);
    }
}

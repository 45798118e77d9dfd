/*
 * On an input reset, disables RegisterActivity's next button regardless of what the other fields
 * hold.
 */
package com.renvozo.account.activity;

class ClearRegisterCallback implements com.renvozo.account.widget.InputResetListener {
    
    final RegisterActivity activity;

    ClearRegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.setNextButtonEnabled(false);
    }

}

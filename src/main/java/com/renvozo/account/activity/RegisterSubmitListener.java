/*
 * Click handler that forwards a tap on the register screen's next control to
 * RegisterActivity.onNextClick.
 */
package com.renvozo.account.activity;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClick();
    }
}

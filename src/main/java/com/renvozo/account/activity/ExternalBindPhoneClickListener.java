/*
 * Forwards each click on the view it is attached to ExternalBindPhoneActivity, which then shows
 * the new-phone input.
 */
package com.renvozo.account.activity;

import android.view.View;

class ExternalBindPhoneClickListener implements View.OnClickListener {
   final ExternalBindPhoneActivity activity;

    ExternalBindPhoneClickListener(ExternalBindPhoneActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNewPhoneInput();
    }
}

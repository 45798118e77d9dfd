/*
 * Forwards clicks on an action view to the international-code activity's onActionClick, dropping
 * clicks that CpBaseActivity.isRapidRepeat reports as rapid repeats.
 */
package com.renvozo.account.activity;

import android.view.View;

import com.renvozo.base.CpBaseActivity;

class ActionClickListener implements View.OnClickListener {

    final MobilePhoneInternationalCodeActivity activity;

    ActionClickListener(MobilePhoneInternationalCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CpBaseActivity.isRapidRepeat(300L)) {
            return;
        }
        activity.onActionClick();
    }
}

/*
 * Consumes every group click by returning true, so the ExpandableListView does not expand or
 * collapse a group when its header is tapped.
 */
package com.renvozo.account.activity;

import android.view.View;
import android.widget.ExpandableListView;

class MobilePhoneGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MobilePhoneInternationalCodeActivity activity;

    MobilePhoneGroupClickListener(MobilePhoneInternationalCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}

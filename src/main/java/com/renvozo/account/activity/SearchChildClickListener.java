/*
 * Turns a tap on a search-result row into a country code selection: it reads the MobileCodeBean at
 * the tapped position from the activity's searchAdapter and hands it to onMobileCodeSelected.
 */
package com.renvozo.account.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.account.mobilecodeselector.MobileCodeBean;
import com.renvozo.base.CpBaseActivity;

class SearchChildClickListener implements ExpandableListView.OnChildClickListener{

    final MobilePhoneInternationalCodeActivity activity;

    SearchChildClickListener(MobilePhoneInternationalCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true reports a rapid repeat as handled, so the list does no default handling
        // for it.
        if (CpBaseActivity.isRapidRepeat(300L)) {
            return true;
        }

        if (activity.codeAdapter != null) {
            MobileCodeBean bean = (MobileCodeBean) activity.searchAdapter.getChild(groupPosition, childPosition);
            if (bean == null) {
                return false;
            }

            activity.onMobileCodeSelected(bean);

            return true;
        }

        return false;
    }
}

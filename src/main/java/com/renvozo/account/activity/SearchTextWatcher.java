/*
 * Switches the country code screen between browsing and searching as the query changes: empty text
 * shows the full code list and letter index, and any other text shows the search list and runs
 * searchMobileCode with it.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{

    final MobilePhoneInternationalCodeActivity activity;

    SearchTextWatcher(MobilePhoneInternationalCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            activity.codeListView.setVisibility(View.VISIBLE);
            activity.letterIndexView.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.GONE);
            // The search empty view is hidden here; the non-empty branch leaves its visibility
            // unchanged.
            activity.searchEmptyView.setVisibility(View.GONE);
        } else {
            activity.codeListView.setVisibility(View.GONE);
            activity.letterIndexView.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.VISIBLE);

            // Runs on every text change, so each edit starts a fresh search.
            activity.searchMobileCode(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Revalidates the nickname on each edit by passing the text captured in beforeTextChanged to
 * checkNicknameInput.
 */
package com.renvozo.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PerfectInfoTextWatcher implements TextWatcher {

    final PerfectInfomationActivity activity;
    
    private CharSequence lastText;
    
    PerfectInfoTextWatcher(PerfectInfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeTextChanged always runs before onTextChanged, so lastText is set by the time it is
        // read.
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.checkNicknameInput(lastText.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}

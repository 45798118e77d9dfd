package com.renvozo.cloudphotos.app.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈内容变化时显示已输入的字数 (上限 500)
 */
class FeedbackTextWatcher implements TextWatcher {
    private final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.countView.setText(s.length() + "/500");
    }
}

package com.renvozo.cloudphotos.myself;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新相册名不为空时才能提交
 */
class AlbumNameWatcher implements TextWatcher {
    private final AlbumListActivity activity;

    AlbumNameWatcher(AlbumListActivity activity) {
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
        activity.submitButton.setEnabled(s.toString().trim().length() > 0);
    }
}

/*
 * Keeps the album-name submit button enabled only while the name field holds text, and leaves the
 * button alone while the activity's submitting flag is set.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.Editable;
import android.text.TextWatcher;

class AlbumListTextWatcher implements TextWatcher {
    final AlbumListActivity activity;

    AlbumListTextWatcher(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so this check decides the final button state; e.g.
        // deleting the only character gives length 0 and disables it.
        if (!activity.submitting) {
            int length = activity.albumNameInput.getText().length();
            if (length > 0) {
                activity.submitButton.setEnabled(true);
            } else {
                activity.submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This check reads the text before the edit lands, so it reflects the old length.
        if (!activity.submitting) {// 没有在提交数据
            int length = activity.albumNameInput.getText().length();
            if (length > 0) {
                activity.submitButton.setEnabled(true);
            } else {
                activity.submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

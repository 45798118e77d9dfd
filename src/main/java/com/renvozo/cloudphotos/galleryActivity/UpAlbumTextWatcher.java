/*
 * Keeps the submit button enabled only while the add-album input holds text. The button is left
 * untouched while creatingAlbum is true, so typing does not change the button during a pending
 * create request.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.Editable;
import android.text.TextWatcher;

class UpAlbumTextWatcher implements TextWatcher {
    final UpAlbumActivity activity;

    UpAlbumTextWatcher(UpAlbumActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        if (!activity.creatingAlbum)
            if (activity.addAlbumEdit.getText().length() > 0)
                activity.submitButton.setEnabled(true);
            else
                activity.submitButton.setEnabled(false);
    }

    /**
     * This check sees the text before the edit; afterTextChanged repeats it on the new text and
     * decides the final state. For example, deleting the last character is enabled here at length
     * 1, then disabled after at length 0.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!activity.creatingAlbum)
            if (activity.addAlbumEdit.getText().length() > 0)
                activity.submitButton.setEnabled(true);
            else
                activity.submitButton.setEnabled(false);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

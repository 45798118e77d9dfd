/*
 * KeyboardCallback that opens or closes the soft keyboard for UpAlbumActivity's add-album input
 * through the system InputMethodManager.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.renvozo.cloudphotos.galleryUtil.KeyboardCallback;

class UpAlbumKeyboardCallback implements KeyboardCallback {
    final UpAlbumActivity activity;

    UpAlbumKeyboardCallback(UpAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showKeyboard() {
        // The input is focused before showSoftInput, which acts on the focused view.
        activity.addAlbumEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.addAlbumEdit, 0);
    }

    @Override
    public void hideKeyboard() {
        // Hiding uses the input's window token, so the input must be attached to a window.
        activity.addAlbumEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.addAlbumEdit.getWindowToken(), 0);
    }

}

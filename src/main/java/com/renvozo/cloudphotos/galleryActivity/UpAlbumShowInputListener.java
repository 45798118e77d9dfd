/*
 * Animation listener that, when the add-album panel's show animation ends, focuses
 * UpAlbumActivity's addAlbumEdit and asks the input method manager to open the keyboard.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

class UpAlbumShowInputListener implements Animation.AnimationListener {
    final UpAlbumActivity activity;

    UpAlbumShowInputListener(UpAlbumActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // Focus comes first because showSoftInput targets the focused view.
        activity.addAlbumEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.addAlbumEdit, 0);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

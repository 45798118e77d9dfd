/*
 * Animation listener that, once the edit panel's show animation ends, focuses the album-name input
 * and asks the input method manager to open the soft keyboard for it.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

class AlbumListShowInputListener implements Animation.AnimationListener {
    final AlbumListActivity activity;

    AlbumListShowInputListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // Focus is requested first because showSoftInput acts on the focused view.
        activity.albumNameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.albumNameInput, 0);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

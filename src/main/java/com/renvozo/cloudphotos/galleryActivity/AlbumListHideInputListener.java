/*
 * Animation listener for hiding the album-name edit panel. The keyboard is dismissed as the
 * animation starts, and the panel is removed from layout once the animation ends.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.renvozo.cloudphotos.R;

class AlbumListHideInputListener implements Animation.AnimationListener {
    final AlbumListActivity activity;

    AlbumListHideInputListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    /**
     * GONE rather than INVISIBLE, so the panel stops taking layout space after the hide animation.
     */
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(R.id.edit_panel).setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Focus is cleared and the soft keyboard hidden at the start, so the keyboard closes while the
     * panel animates out.
     */
    public void onAnimationStart(Animation animation) {
        activity.albumNameInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.albumNameInput.getWindowToken(), 0);
    }
}

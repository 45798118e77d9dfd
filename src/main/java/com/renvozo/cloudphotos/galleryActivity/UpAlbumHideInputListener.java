/*
 * Animation listener for hiding UpAlbumActivity's add-album edit panel. The keyboard is closed as
 * the animation starts. When it ends, the panel is removed from layout and the bottom bar is shown
 * again.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.renvozo.cloudphotos.R;

class UpAlbumHideInputListener implements Animation.AnimationListener {
    final UpAlbumActivity activity;

    UpAlbumHideInputListener(UpAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(R.id.edit_panel).setVisibility(View.GONE);
        // The bottom bar reappears in the same step that removes the panel.
        activity.bottomBar.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // Focus is cleared before hiding the keyboard, so the input no longer holds focus while
        // the panel animates out.
        activity.addAlbumEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.addAlbumEdit.getWindowToken(), 0);
    }

}

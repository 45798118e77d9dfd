/*
 * Animation listener that hides the album list container of PhotoSelectActivity once an animation
 * finishes; the start and repeat callbacks do nothing.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
    final PhotoSelectActivity activity;

    HideViewAnimationListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end lets the animation play on a visible view, and GONE also frees
        // the container's layout space.
        this.activity.albumListContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

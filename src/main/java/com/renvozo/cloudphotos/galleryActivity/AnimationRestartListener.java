/*
 * Recomputes PhotoSelectActivity's album list height both when an attached animation starts and
 * when it ends, so the list size follows the view before and after the animation. Repeats are
 * ignored.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.animation.Animation;

class AnimationRestartListener implements Animation.AnimationListener {
    final PhotoSelectActivity activity;

    AnimationRestartListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.adjustAlbumListHeight();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.adjustAlbumListHeight();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Image tap handler for MediaDetailFragment that toggles full screen on the host activity, which
 * must be a PhotoDetailActivity or the cast throws.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.view.View;

import com.renvozo.cloudphotos.galleryActivity.PhotoDetailActivity;

class DetailClickListener implements View.OnClickListener {
    final MediaDetailFragment fragment;

    DetailClickListener(MediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((PhotoDetailActivity) fragment.getActivity()).toggleFullScreen();
    }
}

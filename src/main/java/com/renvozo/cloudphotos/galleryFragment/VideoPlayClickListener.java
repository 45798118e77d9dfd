/*
 * Starts video playback through the owning fragment on click when the network is available, and
 * shows a network error toast otherwise.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.view.View;

import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

class VideoPlayClickListener implements View.OnClickListener {
    final MediaDetailFragment fragment;

    VideoPlayClickListener(MediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Connectivity is checked on each click rather than once, so a network change between
        // clicks is picked up.
        if (NetworkStateUtils.isNetworkAvailable(this.fragment.getActivity())) {
            fragment.playVideo();
        } else {
            ToastUtil.showNetworkError();
        }
    }
}

/*
 * Play-icon click handler that asks PhotoPreviewFragment to open its video through ACTION_VIEW.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.view.View;

class VideoIconClickListener implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    VideoIconClickListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.playVideo();
    }
}

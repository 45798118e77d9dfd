/*
 * Image tap handler for PhotoPreviewFragment; the host activity must be a PhotoPreviewActivity,
 * since it is cast before toggleFullScreen is called.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.view.View;

import com.renvozo.cloudphotos.galleryActivity.PhotoPreviewActivity;

class PreviewClickListener implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    PreviewClickListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((PhotoPreviewActivity) fragment.getActivity()).toggleFullScreen();
    }
}

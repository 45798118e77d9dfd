/*
 * Click listener that starts photo selection through the fragment's context.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.view.View;

import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;

class UploadButtonListener implements android.view.View.OnClickListener {
    final AlbumMediaFragment fragment;

    UploadButtonListener(AlbumMediaFragment initfragment) {
        fragment = initfragment;
    }

    /**
     * The cast requires the fragment's context to be a GalleryMainActivity; any other context
     * throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((GalleryMainActivity) fragment.context).startPhotoSelect();
    }
}

/*
 * Click listener that closes the activity's uploadPopup, whichever view was clicked, leaving all
 * other state as it was.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.View;

class DismissViewClickListener implements View.OnClickListener {
    final PhotoSelectActivity activity;

    DismissViewClickListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.uploadPopup.dismiss();
    }
}

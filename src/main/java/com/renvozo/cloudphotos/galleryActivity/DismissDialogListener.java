/*
 * Dialog button listener for PhotoSelectActivity that only dismisses the clicked dialog and
 * ignores the activity and the button index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhotoSelectActivity activity;

    DismissDialogListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        dialog.dismiss();
    }
}

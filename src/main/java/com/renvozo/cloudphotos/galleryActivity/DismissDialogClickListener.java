/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked; the stored
 * activity reference is never read.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final CategoryPhotosActivity activity;

    DismissDialogClickListener(CategoryPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

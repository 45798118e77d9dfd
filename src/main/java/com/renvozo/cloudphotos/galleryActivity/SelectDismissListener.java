/*
 * Dialog choice that drops large items from the selection through the activity, then dismisses the
 * dialog.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class SelectDismissListener implements DialogInterface.OnClickListener {
    final PhotoSelectActivity activity;

    SelectDismissListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        // Items are removed before dismissal, so the selection has changed by the time the dialog
        // closes.
        this.activity.removeLargeItems();
        dialog.dismiss();
    }
}

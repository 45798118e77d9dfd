/*
 * Cancel handler for the size-limit dialog. It only cancels the dialog, so nothing is changed or
 * stored.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

class SizeLimitCancelListener implements DialogInterface.OnClickListener {
    final UploadListAdapter adapter;

    SizeLimitCancelListener(UploadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

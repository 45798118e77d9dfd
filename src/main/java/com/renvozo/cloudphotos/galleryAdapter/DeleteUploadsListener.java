/*
 * Confirm handler that has the adapter delete all uploads and then dismisses the dialog, so the
 * deletion runs before the dialog closes.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

class DeleteUploadsListener implements DialogInterface.OnClickListener {
    final UploadListAdapter adapter;

    DeleteUploadsListener(UploadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.deleteAllUploads();
        dialogInterface.dismiss();
    }
}

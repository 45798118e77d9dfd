/*
 * Confirm handler that calls the adapter's restartUploads and then dismisses the dialog, so the
 * restart runs before the dialog closes.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

class RestartUploadsListener implements DialogInterface.OnClickListener {
    final UploadListAdapter adapter;

    RestartUploadsListener(UploadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.restartUploads();
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button handler that only cancels its own dialog, so no history is deleted and the adapter
 * is left unchanged.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final UploadListAdapter adapter;

    ClearHistoryCancelListener(UploadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

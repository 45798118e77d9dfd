/*
 * Dialog button handler that only cancels its own dialog, so no uploads are deleted and the
 * adapter is left unchanged.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

class DeleteUploadsCancelListener implements DialogInterface.OnClickListener {
    final UploadListAdapter adapter;

    DeleteUploadsCancelListener(UploadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

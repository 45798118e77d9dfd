/*
 * Confirm handler for clearing history: it deletes all stored download items, empties the
 * adapter's in-memory list to match, refreshes the view and then dismisses the dialog.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;

class ClearHistoryListener implements DialogInterface.OnClickListener {
    final UploadListAdapter adapter;

    ClearHistoryListener(UploadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DBHelperUpload.deleteAllDownloadItems();
        adapter.downloadItems.clear();
        // Without this the list would keep drawing rows from the emptied list.
        adapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }
}

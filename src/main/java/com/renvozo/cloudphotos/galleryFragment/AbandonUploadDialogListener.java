/*
 * Negative button of UploadManagerFragment.showUnfinishedDialog: records pending-task choice 1 and
 * cancels the dialog without calling into the adapter.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

class AbandonUploadDialogListener implements DialogInterface.OnClickListener {
    final UploadManagerFragment fragment;

    AbandonUploadDialogListener(UploadManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        CacheUtil.setPendingTaskChoice(1);
        dialog.cancel();
    }
}

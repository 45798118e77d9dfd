/*
 * Positive button of the dialog raised by an UploadKilledEvent; like ContinueUploadDialogListener,
 * it resumes the adapter's uploads and records pending-task choice 2.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

class ContinueUploadListener implements DialogInterface.OnClickListener {
    final UploadManagerFragment fragment;

    ContinueUploadListener(UploadManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.resumeUploads();
        CacheUtil.setPendingTaskChoice(2);
        dialog.dismiss();
    }
}

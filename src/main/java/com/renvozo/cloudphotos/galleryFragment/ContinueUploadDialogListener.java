/*
 * Positive button of UploadManagerFragment.showUnfinishedDialog: resumes the adapter's uploads and
 * records choice 2, which DownloadManagerFragment later reads as "reset to 0 and start".
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

class ContinueUploadDialogListener implements DialogInterface.OnClickListener {
    final UploadManagerFragment fragment;

    ContinueUploadDialogListener(UploadManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.resumeUploads();
        CacheUtil.setPendingTaskChoice(2);
        dialog.dismiss();
    }
}

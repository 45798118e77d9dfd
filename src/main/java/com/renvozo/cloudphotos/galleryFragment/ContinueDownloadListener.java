/*
 * Positive button of DownloadManagerFragment's unfinished-task dialog: calls
 * adapter.startUploads(), then resets the stored pending-task choice to 0 before dismissing.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final DownloadManagerFragment fragment;

    ContinueDownloadListener(DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.startUploads();
        CacheUtil.setPendingTaskChoice(0);
        dialog.dismiss();
    }
}

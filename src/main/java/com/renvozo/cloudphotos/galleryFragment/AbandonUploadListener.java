/*
 * Negative button of the dialog shown on an UploadKilledEvent: tells the adapter to abandon its
 * uploads, stops UploadService, records pending-task choice 1 and cancels the dialog.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadService;

class AbandonUploadListener implements DialogInterface.OnClickListener {
    final UploadManagerFragment fragment;

    AbandonUploadListener(UploadManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.abandonUploads();
        // Needs the fragment attached, since getActivity() supplies both the Intent context and
        // the stopService call.
        this.fragment.getActivity().stopService(new Intent(this.fragment.getActivity(), UploadService.class));
        CacheUtil.setPendingTaskChoice(1);
        dialog.cancel();
    }
}

/*
 * Dialog button handler that halts uploads. It pauses all adapter entries, stops UploadService,
 * sets the cached upload state to 0 and closes the dialog.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadService;

class UploadCancelListener implements DialogInterface.OnClickListener {
    final DownloadManagerFragment host;

    UploadCancelListener(DownloadManagerFragment initcancellistener) {
        host = initcancellistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        host.adapter.pauseAll();
        // getActivity() returns null once the fragment is detached, so the host must still be
        // attached when this runs.
        host.getActivity().stopService(new Intent(host.getActivity(), UploadService.class));
        CacheUtil.setUploadState(0);
        dialoginterface.cancel();
    }
}

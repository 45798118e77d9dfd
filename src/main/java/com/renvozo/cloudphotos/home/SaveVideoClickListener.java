package com.renvozo.cloudphotos.home;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

/**
 * 超长的录像不上传, 留在存储卡的相册里
 */
class SaveVideoClickListener implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    SaveVideoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MediaScannerConnection.scanFile(activity, new String[]{activity.videoPath}, null, null);
    }
}

package com.renvozo.cloudphotos.home;

import android.content.DialogInterface;

/**
 * 知道录像时长限制后开始录像
 */
class VideoLengthAlertClickListener implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    VideoLengthAlertClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startVideoCapture();
    }
}

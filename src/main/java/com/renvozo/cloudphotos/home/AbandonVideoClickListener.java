package com.renvozo.cloudphotos.home;

import android.content.DialogInterface;

import java.io.File;

/**
 * 丢掉超长的录像
 */
class AbandonVideoClickListener implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    AbandonVideoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new File(activity.videoPath).delete();
    }
}

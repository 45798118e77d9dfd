/*
 * Positive dialog choice for the video option: turns video compression on, clears canToggle, and
 * cancels the dialog.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class PositiveOptionListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    PositiveOptionListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        this.activity.setCompressVideo(true);
        this.activity.canToggle = false;
        // Unlike the negative choice, cancel also runs any OnCancelListener set on the dialog
        // before it is dismissed.
        dialog.cancel();
    }
}

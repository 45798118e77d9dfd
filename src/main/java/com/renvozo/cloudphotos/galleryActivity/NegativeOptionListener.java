/*
 * Negative dialog choice for the video option: turns video compression off in SettingActivity,
 * clears canToggle, then dismisses the dialog.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class NegativeOptionListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NegativeOptionListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        this.activity.setCompressVideo(false);
        this.activity.canToggle = false;
        dialog.dismiss();
    }
}

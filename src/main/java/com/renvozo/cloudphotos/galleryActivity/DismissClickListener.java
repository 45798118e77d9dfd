/*
 * Dialog button listener for SettingActivity that only dismisses the clicked dialog and ignores
 * the held activity and the button index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    DismissClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        dialog.dismiss();
    }
}

package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

/**
 * 新版本对话框: 以后再说
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    UpdateCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

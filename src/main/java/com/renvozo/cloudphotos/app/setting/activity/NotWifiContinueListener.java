package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

/**
 * 非 wifi 下载提示: 继续下载
 */
class NotWifiContinueListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NotWifiContinueListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startUpdate();
    }
}

package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

import unnamed.NetworkStateUtils;

/**
 * 新版本对话框: 更新, 不在 wifi 下先提示流量
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    UpdateConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (NetworkStateUtils.isWifi(activity)) {
            activity.startUpdate();
        } else {
            activity.showNotWifiDialog();
        }
    }
}

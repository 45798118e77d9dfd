package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

/**
 * 非 wifi 下载提示: 取消
 */
class NotWifiCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NotWifiCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

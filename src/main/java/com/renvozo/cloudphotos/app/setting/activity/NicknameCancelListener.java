package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

/**
 * 昵称对话框: 取消
 */
class NicknameCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NicknameCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

import com.renvozo.account.widget.dialog.InputDialog;

/**
 * 昵称对话框关闭时收起键盘
 */
class NicknameDismissListener implements DialogInterface.OnDismissListener {
    final SettingActivity activity;

    NicknameDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideKeyboard(((InputDialog) dialog).getEditText());
    }
}

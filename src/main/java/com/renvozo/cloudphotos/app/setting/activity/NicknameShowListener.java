package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

import com.renvozo.account.widget.dialog.InputDialog;

/**
 * 昵称对话框打开时弹出键盘
 */
class NicknameShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    NicknameShowListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.showKeyboard(((InputDialog) dialog).getEditText());
    }
}

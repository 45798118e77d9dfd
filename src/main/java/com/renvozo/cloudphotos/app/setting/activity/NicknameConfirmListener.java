package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

/**
 * 昵称对话框: 确定, 昵称有变化时提交
 */
class NicknameConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NicknameConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText nameEdit = ((InputDialog) dialog).getEditText();
        if (NetworkStateUtils.isNetworkAvailable(activity)) {
            String name = nameEdit.getText().toString();
            if (name.length() <= 0 || name.equals(activity.user.getName()) || activity.updateNickname(name)) {
                dialog.dismiss();
            }
        } else {
            ToastUtil.showNoNetwork();
        }
    }
}

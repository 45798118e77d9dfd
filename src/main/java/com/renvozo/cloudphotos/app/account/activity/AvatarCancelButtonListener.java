package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

/** 头像选择框的取消按钮 */
class AvatarCancelButtonListener implements DialogInterface.OnClickListener {

    final AddAvatarActivity activity;

    AvatarCancelButtonListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Confirms the nickname typed into an InputDialog on SettingActivity. Without a network, only a
 * toast appears and the dialog stays open. An empty or unchanged name simply closes the dialog.
 * Otherwise setNickNameComplete is called, and the dialog closes only if that returns true, which
 * leaves it open for another try.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

class NameEditConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NameEditConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        EditText nameEdit = ((InputDialog) dialog).getEditText();
        if (NetworkStateUtils.isNetworkAvailable(this.activity)) {
            if (nameEdit.getText().toString().length() <= 0 || nameEdit.getText().toString().equals(this.activity.user.getName())) {
                dialog.dismiss();
            } else if (this.activity.setNickNameComplete(nameEdit.getText().toString())) {
                dialog.dismiss();
            }
        } else {
            ToastUtil.showNoNetwork();
        }
    }
}

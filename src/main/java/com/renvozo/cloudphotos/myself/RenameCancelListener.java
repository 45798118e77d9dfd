package com.renvozo.cloudphotos.myself;

import android.content.DialogInterface;

import com.renvozo.account.widget.dialog.InputDialog;

/**
 * 取消重命名: 收起键盘
 */
class RenameCancelListener implements DialogInterface.OnClickListener {
    private final AlbumListActivity activity;

    RenameCancelListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard(((InputDialog) dialog).getEditText());
    }
}

package com.renvozo.cloudphotos.myself;

import android.content.DialogInterface;

import com.renvozo.account.widget.dialog.InputDialog;

/**
 * 重命名对话框出现时弹出键盘
 */
class RenameShowListener implements DialogInterface.OnShowListener {
    private final AlbumListActivity activity;

    RenameShowListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.showKeyboard(((InputDialog) dialog).getEditText());
    }
}

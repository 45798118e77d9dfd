package com.renvozo.cloudphotos.myself;

import android.content.DialogInterface;

import com.renvozo.account.widget.dialog.InputDialog;

/**
 * 重命名对话框关掉时收起键盘
 */
class RenameDismissListener implements DialogInterface.OnDismissListener {
    private final AlbumListActivity activity;

    RenameDismissListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideKeyboard(((InputDialog) dialog).getEditText());
    }
}

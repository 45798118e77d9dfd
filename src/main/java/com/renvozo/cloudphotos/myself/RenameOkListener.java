package com.renvozo.cloudphotos.myself;

import android.app.Dialog;
import android.content.DialogInterface;

import com.renvozo.account.widget.dialog.InputDialog;

/**
 * 确认重命名: 名字没变就关掉对话框, 否则提交, 成功后由页面关掉对话框
 */
class RenameOkListener implements DialogInterface.OnClickListener {
    private final AlbumListActivity activity;
    private final String name;
    private final int position;

    RenameOkListener(AlbumListActivity activity, String name, int position) {
        this.activity = activity;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = ((InputDialog) dialog).getEditText().getText().toString();
        if (newName.equals(name)) {
            dialog.dismiss();
        } else {
            activity.renameAlbum(position, newName, (Dialog) dialog);
        }
    }
}

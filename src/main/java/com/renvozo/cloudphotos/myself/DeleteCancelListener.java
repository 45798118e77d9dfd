package com.renvozo.cloudphotos.myself;

import android.content.DialogInterface;

/**
 * 取消删除
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    private final AlbumDetailActivity activity;

    DeleteCancelListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

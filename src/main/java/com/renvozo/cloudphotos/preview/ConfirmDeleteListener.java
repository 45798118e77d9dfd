package com.renvozo.cloudphotos.preview;

import android.content.DialogInterface;

/**
 * 确认删除当前这张照片
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final PreviewActivity activity;

    ConfirmDeleteListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deletePhotoFromServer();
    }
}

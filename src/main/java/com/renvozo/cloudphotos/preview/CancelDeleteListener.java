package com.renvozo.cloudphotos.preview;

import android.content.DialogInterface;

/**
 * 取消删除
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    private final PreviewActivity activity;

    CancelDeleteListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

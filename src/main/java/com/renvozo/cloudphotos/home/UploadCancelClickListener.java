package com.renvozo.cloudphotos.home;

import android.content.DialogInterface;

/**
 * 关闭上传菜单
 */
class UploadCancelClickListener implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    UploadCancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

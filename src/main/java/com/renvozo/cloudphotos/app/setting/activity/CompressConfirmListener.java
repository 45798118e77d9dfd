package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

/**
 * 关闭视频压缩的提示: 确定关闭
 */
class CompressConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CompressConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setVideoCompress(false);
        activity.revertingCompress = false;
        dialog.dismiss();
    }
}

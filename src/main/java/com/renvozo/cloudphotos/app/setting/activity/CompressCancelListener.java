package com.renvozo.cloudphotos.app.setting.activity;

import android.content.DialogInterface;

/**
 * 关闭视频压缩的提示: 取消, 仍然压缩
 */
class CompressCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CompressCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setVideoCompress(true);
        activity.revertingCompress = false;
        dialog.cancel();
    }
}

package com.renvozo.cloudphotos.home;

import com.renvozo.account.widget.dialog.OnItemSelectedListener;

/**
 * 上传菜单: 本地上传、拍照、录像
 */
class UploadItemClickListener implements OnItemSelectedListener {
    private final HomeActivity activity;

    UploadItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        activity.onUploadOptionSelected(which);
    }
}

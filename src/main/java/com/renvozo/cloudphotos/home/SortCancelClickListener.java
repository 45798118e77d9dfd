package com.renvozo.cloudphotos.home;

import android.content.DialogInterface;

/**
 * 关闭排序菜单
 */
class SortCancelClickListener implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    SortCancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

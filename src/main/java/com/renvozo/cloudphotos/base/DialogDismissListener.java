package com.renvozo.cloudphotos.base;

import android.content.DialogInterface;

/**
 * 加载框关闭后, 界面不再处于加载中
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final CpBaseActivity activity;

    public DialogDismissListener(CpBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isLoading = false;
    }
}

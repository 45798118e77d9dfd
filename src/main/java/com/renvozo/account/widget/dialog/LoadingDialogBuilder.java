package com.renvozo.account.widget.dialog;

import android.content.Context;

/**
 * 加载中对话框的构建器
 */
public class LoadingDialogBuilder {

    private final Context context;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public LoadingDialog create() {
        LoadingDialog dialog = new LoadingDialog(context, null);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}

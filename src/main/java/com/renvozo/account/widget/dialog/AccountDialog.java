package com.renvozo.account.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 账号和云相册使用的提示对话框, 由 AlertDialogBuilder 创建
 */
public class AccountDialog extends Dialog {

    public AccountDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}

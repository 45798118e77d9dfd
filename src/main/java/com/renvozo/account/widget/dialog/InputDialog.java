package com.renvozo.account.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

/**
 * 带输入框的对话框, 由 InputDialogBuilder 创建
 */
public class InputDialog extends Dialog {

    private final EditText editText;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        editText = new EditText(context);
        editText.setSingleLine(true);
    }

    public EditText getEditText() {
        return editText;
    }
}

package com.renvozo.account.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入对话框的构建器: 标题, 说明, 输入框(初始文字和提示), 取消/确定按钮.
 * 确定按钮只回调监听, 是否关闭由监听决定; 取消按钮回调后关闭.
 */
public class InputDialogBuilder {

    private final Context context;
    private String title;
    private String message;
    private String text;
    private String hint;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean cancelable = true;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialogBuilder setTitle(int titleId) {
        this.title = context.getString(titleId);
        return this;
    }

    public InputDialogBuilder setMessage(int messageId) {
        this.message = context.getString(messageId);
        return this;
    }

    public InputDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public InputDialogBuilder setHint(int hintId) {
        this.hint = context.getString(hintId);
        return this;
    }

    public InputDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = context.getString(textId);
        this.positiveListener = listener;
        return this;
    }

    public InputDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = context.getString(textId);
        this.negativeListener = listener;
        return this;
    }

    public InputDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public InputDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public InputDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public InputDialog create() {
        final InputDialog dialog = new InputDialog(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18f);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            root.addView(messageView);
        }

        EditText editText = dialog.getEditText();
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        if (hint != null) {
            editText.setHint(hint);
        }
        root.addView(editText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negativeText != null) {
            Button negative = new Button(context);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (positiveText != null) {
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }
}

package com.renvozo.account.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框的构建器: 标题, 内容, 以及取消/确定(或单个居中)按钮.
 * 点击按钮时先回调监听再关闭对话框.
 */
public class AlertDialogBuilder {

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private boolean singleButton = false;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        this.title = context.getString(titleId);
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        this.message = context.getString(messageId);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = context.getString(textId);
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = context.getString(textId);
        this.negativeListener = listener;
        return this;
    }

    /**
     * 单个居中的按钮
     */
    public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        this.neutralText = context.getString(textId);
        this.neutralListener = listener;
        return this;
    }

    /**
     * 只显示确定按钮
     */
    public AlertDialogBuilder setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public AccountDialog create() {
        final AccountDialog dialog = new AccountDialog(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18f);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, padding / 2);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(15f);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, 0, 0, padding);
            root.addView(messageView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negativeText != null && !singleButton) {
            buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE), buttonParams());
        }
        if (neutralText != null) {
            buttons.addView(button(dialog, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL), buttonParams());
        }
        if (positiveText != null) {
            buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE), buttonParams());
        }
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    private LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    private Button button(final AccountDialog dialog, String text, final DialogInterface.OnClickListener listener,
                          final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        return button;
    }
}

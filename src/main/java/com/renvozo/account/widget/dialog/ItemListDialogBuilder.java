package com.renvozo.account.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选项列表对话框的构建器: 每个选项一行, 最下面是取消按钮.
 * 点击选项时先关闭对话框再回调 OnItemSelectedListener (参数为选项序号).
 */
public class ItemListDialogBuilder {

    private final Context context;
    private String[] items;
    private String cancelText;
    private DialogInterface.OnClickListener cancelListener;
    private OnItemSelectedListener itemListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private boolean cancelable = true;

    public ItemListDialogBuilder(Context context) {
        this.context = context;
    }

    public ItemListDialogBuilder setItems(String[] items) {
        this.items = items;
        return this;
    }

    public ItemListDialogBuilder setCancelButton(int textId, DialogInterface.OnClickListener listener) {
        this.cancelText = context.getString(textId);
        this.cancelListener = listener;
        return this;
    }

    public ItemListDialogBuilder setOnItemClickListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
        return this;
    }

    public ItemListDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public ItemListDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ItemListDialog create() {
        final ItemListDialog dialog = new ItemListDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                Button item = new Button(context);
                item.setText(items[i]);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (itemListener != null) {
                            itemListener.onItemSelected(which);
                        }
                    }
                });
                root.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        if (cancelText != null) {
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }
}

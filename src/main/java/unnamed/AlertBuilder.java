package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框（消息或选项列表）的构造器
 */
public class AlertBuilder extends AlertDialog.Builder {
    private boolean canceledOnTouchOutside = true;
    private String[] items;
    private PictureSourceCallback itemClickListener;

    public AlertBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public AlertBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public AlertBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public AlertBuilder setItems(String[] items) {
        this.items = items;
        return this;
    }

    public AlertBuilder setOnItemClickListener(PictureSourceCallback listener) {
        itemClickListener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        if (items != null) {
            super.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (itemClickListener != null) {
                        itemClickListener.onSourceSelected(which);
                    }
                }
            });
        }
        AlertDialog dialog = super.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}

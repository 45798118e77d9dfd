package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框确定按钮监听实现 2
 */

final class ConfirmClickListener2 implements View.OnClickListener {

    final Dialog dialog;
    final DialogActionListener callback;

    ConfirmClickListener2(DialogActionListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(v);
        Boolean dismiss = (Boolean) v.getTag();
        if (dismiss != null && dismiss) {
            dialog.dismiss();
        }
    }
}

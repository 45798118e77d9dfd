package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 选项对话框确定按钮监听实现
 */

final class OptionsConfirmClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogActionListener callback;

    OptionsConfirmClickListener(DialogActionListener callback, Dialog dialog) {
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

package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 选项对话框取消按钮监听实现
 */

final class OptionsCancelClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogActionListener callback;

    OptionsCancelClickListener(DialogActionListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(v);
        dialog.dismiss();
    }
}

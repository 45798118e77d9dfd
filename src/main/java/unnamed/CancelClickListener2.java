package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框取消按钮监听实现 2
 */

final class CancelClickListener2 implements View.OnClickListener {

    final Dialog dialog;
    final DialogActionListener callback;

    CancelClickListener2(DialogActionListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(v);
        dialog.dismiss();
    }
}

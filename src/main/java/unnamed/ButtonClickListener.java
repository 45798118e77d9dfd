/*
 * Routes clicks from a dialog's two buttons by view id: btnCancel and btnOK each dismiss the
 * dialog first, then call onCancel or onConfirm if a callback was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * @class ButtonClickListener
 *        <p/>
 *        Dialog按钮点击监听器
 */
final class ButtonClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogActionListener callback;

    ButtonClickListener(Dialog dialog, DialogActionListener dialogCallback) {
        this.dialog = dialog;
        callback = dialogCallback;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks from any other view id do nothing, and the dialog stays open.
        if (viewId == R.id.btnCancel) {
            dialog.dismiss();
            if(callback != null)
                callback.onCancel(v);
        } else if (viewId == R.id.btnOK) {
            dialog.dismiss();
            if(callback != null)
                callback.onConfirm(v);
        }
    }
}

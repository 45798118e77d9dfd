/*
 * Dismisses the dialog on a click from any view, whatever its id, then calls onCancel only when a
 * callback was supplied, so a null callback simply closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * @class CancelOnlyClickListener
 *        <p/>
 *        Dialog按钮点击监听器
 */
final class CancelOnlyClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogActionListener callback;

    CancelOnlyClickListener(Dialog dialog, DialogActionListener dialogCallback) {
        this.dialog = dialog;
        callback = dialogCallback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(callback != null)
            callback.onCancel(v);
    }
}

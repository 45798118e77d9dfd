/*
 * Tags the clicked view with the current DialogFactory.rotation as an Integer, then calls
 * onConfirm, which can read it with getTag, and finally dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final DialogActionListener callback;
    final Dialog dialog;

    ConfirmClickListener(DialogActionListener dialogCallback, Dialog dialog) {
        callback = dialogCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.setTag(Integer.valueOf(DialogFactory.rotation));
        callback.onConfirm(v);
        dialog.dismiss();
    }
}

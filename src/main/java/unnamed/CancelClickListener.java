/*
 * Calls onCancel before dismissing the dialog, for a click on any view; the callback must be
 * non-null or the click throws NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DialogActionListener callback;
    final Dialog dialog;

    CancelClickListener(DialogActionListener dialogCallback, Dialog dialog) {
        callback = dialogCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(v);
        dialog.dismiss();
    }
}

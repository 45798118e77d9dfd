package unnamed;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final Dialog dialog;

    CancelClickListener(DialogCallback dialogCallback, Dialog dialog) {
        callback = dialogCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(v);
        dialog.dismiss();
    }
}

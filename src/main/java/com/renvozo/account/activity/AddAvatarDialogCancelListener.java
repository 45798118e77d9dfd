/*
 * Button handler that cancels the dialog; cancel() rather than dismiss() makes any
 * OnCancelListener set on that dialog run.
 */
package com.renvozo.account.activity;

import android.content.DialogInterface;

class AddAvatarDialogCancelListener implements DialogInterface.OnClickListener {
    
    final AddAvatarActivity activity;

    AddAvatarDialogCancelListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

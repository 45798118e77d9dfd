/*
 * On dismissal of the name InputDialog, asks SettingActivity to hide the keyboard for its text
 * field, pairing with NameDialogShowListener.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;

class NameDialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingActivity activity;

    NameDialogDismissListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast requires the listener to be attached to an InputDialog; any other dialog type
        // throws ClassCastException.
        EditText nameEdit = ((InputDialog) dialog).getEditText();
        this.activity.hideKeyboard(nameEdit);
    }
}

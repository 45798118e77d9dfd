/*
 * When the name InputDialog appears, asks SettingActivity to show the keyboard for its text field,
 * pairing with NameDialogDismissListener.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;

class NameDialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    NameDialogShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast throws ClassCastException if this listener is set on a dialog that is not an
        // InputDialog.
        EditText nameEdit = ((InputDialog) dialog).getEditText();
        this.activity.showKeyboard(nameEdit);
    }
}

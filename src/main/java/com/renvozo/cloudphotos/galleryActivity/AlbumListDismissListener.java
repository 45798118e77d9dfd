/*
 * Hides the soft keyboard once an input dialog is dismissed, by handing the dialog's text field to
 * the album list activity.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;

class AlbumListDismissListener implements DialogInterface.OnDismissListener {

    final AlbumListActivity listActivity;

    AlbumListDismissListener(AlbumListActivity activity) {
        this.listActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only InputDialog instances may use this listener, because any other dialog fails this
        // cast.
        EditText input = ((InputDialog) dialog).getEditText();
        listActivity.hideKeyboard(input);
    }
}

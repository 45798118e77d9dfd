/*
 * Shows the soft keyboard for the dialog's text field as soon as the dialog appears, through
 * AlbumListActivity.showKeyboard.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;

class AlbumListDialogShowListener implements DialogInterface.OnShowListener {
	final AlbumListActivity activity;
	
	AlbumListDialogShowListener(AlbumListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		// The cast fails with ClassCastException if this listener is attached to a dialog that is
		// not an InputDialog.
		InputDialog fixEditAlertDialog = (InputDialog) dialog;
		EditText editText = fixEditAlertDialog.getEditText();
		activity.showKeyboard(editText);
	}
}

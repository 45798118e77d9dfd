/*
 * Dialog button listener that only dismisses the dialog and leaves PhotoDetailActivity's state as
 * it was.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class PhotoDetailDismissListener implements DialogInterface.OnClickListener {
	final PhotoDetailActivity activity;
	
	PhotoDetailDismissListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

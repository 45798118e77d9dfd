/*
 * Dialog button listener that only dismisses the dialog and leaves GalleryMainActivity's state as
 * it was.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class GalleryMainDismissListener implements DialogInterface.OnClickListener {
	final GalleryMainActivity activity;
	
	GalleryMainDismissListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

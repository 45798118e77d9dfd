/*
 * Dialog button listener that calls GalleryMainActivity.uploadSelected for whichever button it is
 * attached to, ignoring the which index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class GalleryMainDialogClickListener implements DialogInterface.OnClickListener {
	final GalleryMainActivity activity;
	
	GalleryMainDialogClickListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadSelected();
	}
}

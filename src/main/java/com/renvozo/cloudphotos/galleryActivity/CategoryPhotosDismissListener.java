/*
 * Dialog button listener that only dismisses the dialog and leaves the activity's selection and
 * data as they were.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class CategoryPhotosDismissListener implements DialogInterface.OnClickListener {
	final CategoryPhotosActivity activity;
	
	CategoryPhotosDismissListener(CategoryPhotosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

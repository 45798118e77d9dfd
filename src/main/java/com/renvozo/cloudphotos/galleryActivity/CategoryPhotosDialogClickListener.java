/*
 * Dialog button listener that calls CategoryPhotosActivity.deleteSelected for whichever button it
 * is attached to, ignoring the which index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class CategoryPhotosDialogClickListener implements DialogInterface.OnClickListener {
	final CategoryPhotosActivity activity;
	
	CategoryPhotosDialogClickListener(CategoryPhotosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}

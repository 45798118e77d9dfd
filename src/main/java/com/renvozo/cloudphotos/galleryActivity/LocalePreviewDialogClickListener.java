/*
 * Dialog button listener that calls LocalePreviewActivity.deleteSelected for whichever button it
 * is attached to, ignoring the which index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class LocalePreviewDialogClickListener implements DialogInterface.OnClickListener {
	final LocalePreviewActivity activity;
	
	LocalePreviewDialogClickListener(LocalePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
    
}

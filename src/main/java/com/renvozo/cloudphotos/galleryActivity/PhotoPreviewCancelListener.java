/*
 * Dialog button listener that cancels rather than dismisses, so any cancel listener set on the
 * dialog also runs when it closes.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class PhotoPreviewCancelListener implements DialogInterface.OnClickListener {
	final PhotoPreviewActivity activity;
	
	PhotoPreviewCancelListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

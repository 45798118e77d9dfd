package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class LocalePreviewDeleteCancelListener implements DialogInterface.OnClickListener {
	final LocalePreviewActivity activity;
	
	LocalePreviewDeleteCancelListener(LocalePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

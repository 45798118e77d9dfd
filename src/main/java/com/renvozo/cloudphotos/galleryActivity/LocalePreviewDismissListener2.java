package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class LocalePreviewDismissListener2 implements DialogInterface.OnClickListener {
	final LocalePreviewActivity activity;
	
	LocalePreviewDismissListener2(LocalePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

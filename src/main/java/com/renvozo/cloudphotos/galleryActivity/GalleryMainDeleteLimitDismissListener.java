package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class GalleryMainDeleteLimitDismissListener implements DialogInterface.OnClickListener {
	final GalleryMainActivity activity;
	
	GalleryMainDeleteLimitDismissListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

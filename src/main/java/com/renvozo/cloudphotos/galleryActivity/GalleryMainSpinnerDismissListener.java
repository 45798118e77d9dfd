package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class GalleryMainSpinnerDismissListener implements DialogInterface.OnClickListener {
	final GalleryMainActivity activity;
	
	GalleryMainSpinnerDismissListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

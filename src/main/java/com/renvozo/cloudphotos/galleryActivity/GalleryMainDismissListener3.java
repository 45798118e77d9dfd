package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class GalleryMainDismissListener3 implements DialogInterface.OnClickListener {
	final GalleryMainActivity activity;
	
	GalleryMainDismissListener3(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.account.widget.dialog.OnDialogItemClickListener;

class GalleryMainSelectionDialogListener implements OnDialogItemClickListener {
	final GalleryMainActivity activity;
	
	GalleryMainSelectionDialogListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int which) {
		activity.handleSelection(which);
	}
}

/*
 * Forwards the item index picked in a selection dialog to GalleryMainActivity.selectTab, so that
 * index is used directly as the tab index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.account.widget.dialog.OnItemSelectedListener;

class GalleryMainSelectionDialogListener implements OnItemSelectedListener {
	final GalleryMainActivity activity;
	
	GalleryMainSelectionDialogListener(GalleryMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(int which) {
		activity.selectTab(which);
	}
}

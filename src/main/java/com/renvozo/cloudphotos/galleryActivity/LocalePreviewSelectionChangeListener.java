/*
 * Keeps LocalePreviewActivity's selection toolbar in step with the selection count. It updates the
 * count subtitle and enables or disables the delete and download buttons. In select mode it also
 * tracks whether every item is selected and swaps the select-all label.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.OnItemChangeListener;

class LocalePreviewSelectionChangeListener implements OnItemChangeListener {
	final LocalePreviewActivity activity;
	
	LocalePreviewSelectionChangeListener(LocalePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemMove(int selectCount, int dataCount) {
		if (activity.subTitle != null) {
			String percentFormat = activity.getString(R.string.cloudphotos_percent_format);
			// The format gets the selected count and then the total, for example 3 and 10.
			activity.subTitle.setText(String.format(percentFormat, selectCount, dataCount));
		}
		
		// Any selection enables download, while delete is enabled here only when not everything is
		// selected; the all-selected case is settled below.
		if (selectCount > 0) {
			if (!activity.allSelected) {
				activity.deleteButton.setEnabled(true);
			}
			activity.downloadButton.setEnabled(true);
		}
		else {
			activity.deleteButton.setEnabled(false);
			activity.downloadButton.setEnabled(false);
		}
		
		if (selectCount == dataCount && activity.selectMode) {
			activity.allSelected = true;
			activity.rightLabel.setText(R.string.cloudphotos_btn_un_select_all);
			// With every item selected, delete stays enabled only for a single item, so 5 of 5
			// disables it and 1 of 1 enables it.
			if (dataCount > 1) {
				activity.deleteButton.setEnabled(false);
			}
			else {
				activity.deleteButton.setEnabled(true);
			}
		}
		else if (activity.selectMode) {
			activity.allSelected = false;
			activity.rightLabel.setText(R.string.cloudphotos_btn_select_all);
			if (selectCount > 0) activity.deleteButton.setEnabled(true);
		}
	}
}

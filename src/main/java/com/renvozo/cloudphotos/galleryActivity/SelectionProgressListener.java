/*
 * Updates the category photos toolbar whenever the selection changes. It shows selected/total in
 * the subtitle and enables delete and download when anything is selected. In select mode it also
 * keeps the allSelected flag and the select-all/unselect-all label in step with whether every item
 * is selected.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.OnItemChangeListener;

class SelectionProgressListener implements OnItemChangeListener {
    final CategoryPhotosActivity activity;

    SelectionProgressListener(CategoryPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMove(int selectedItemCount, int totalItemCount) {
        if (activity.subTitle != null) {
            String format = activity.getString(R.string.cloudphotos_percent_format);
            activity.subTitle.setText(String.format(format, selectedItemCount, totalItemCount));
        }
        if (selectedItemCount > 0) {
            // Delete is enabled here only if the screen was not already all-selected; the block
            // below then sets its final state.
            if (!activity.allSelected) {
                activity.deleteButton.setEnabled(true);
            }
            // 下载
            activity.downloadButton.setEnabled(true);
        } else {
            activity.deleteButton.setEnabled(false);
            activity.downloadButton.setEnabled(false);
        }
        // With every item selected, delete is off when there are several items and on when there
        // is one; e.g. 3 of 3 disables it, 1 of 1 enables it.
        if (selectedItemCount == totalItemCount && activity.inSelectMode) {
            activity.allSelected = true;
            activity.rightLabel.setText(R.string.cloudphotos_btn_un_select_all);
            if (totalItemCount > 1) {
                activity.deleteButton.setEnabled(false);
            } else {
                activity.deleteButton.setEnabled(true);
            }
        } else {
            if (activity.inSelectMode) {
                activity.allSelected = false;
                activity.rightLabel.setText(R.string.cloudphotos_btn_select_all);
                // Leaving the all-selected state with items still picked, such as going from 3 of
                // 3 to 2 of 3, turns delete back on.
                if (selectedItemCount > 0) {
                    activity.deleteButton.setEnabled(true);
                }
            }
        }
    }
}

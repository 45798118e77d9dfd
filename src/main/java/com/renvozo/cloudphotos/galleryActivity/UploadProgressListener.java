/*
 * Refreshes PhotoSelectActivity's upload controls after each selection change. It sets the
 * subtitle count, the upload labels and the button enabled states from the adapter's selected map.
 * It keeps the select-all label and allSelected flag in step, and enables select-all and the
 * original checkbox only when there are items. The checked original label is rebuilt last.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.Html;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.SelectionListener;
import com.renvozo.cloudphotos.galleryBean.MediaModel;

import java.util.ArrayList;

class UploadProgressListener implements SelectionListener {
    final PhotoSelectActivity activity;

    UploadProgressListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onSelectionChanged(int selectionCount, int total) {
        if (this.activity.subTitle != null) {
            // Fills the format string with the selection count and total, for example 3 and 10;
            // skipped when the subtitle view is null.
            this.activity.subTitle.setText(String.format(this.activity.getString(R.string.cloudphotos_percent_format), new Object[]{Integer.valueOf(selectionCount), Integer.valueOf(total)}));
        }
        // Both labels show the size of the adapter's selected map, not the selectionCount
        // argument, so they follow what the adapter holds.
        ArrayList<MediaModel> selectImages = new ArrayList();
        for (MediaModel checkImage : this.activity.mediaAdapter.getSelectedMap().values()) {
            selectImages.add(checkImage);
        }
        this.activity.startUploadLabel.setText(this.activity.getString(R.string.cloudphotos_begin_upload) + "(" + String.valueOf(selectImages.size()) + ")");
        this.activity.uploadButton.setText(this.activity.getString(R.string.cloudphotos_prepare_upload) + "(" + String.valueOf(selectImages.size()) + ")");
        // Preview and upload are enabled only when at least one item is selected.
        if (selectImages.size() > 0) {
            this.activity.previewButton.setEnabled(true);
            this.activity.uploadButton.setEnabled(true);
        } else {
            this.activity.previewButton.setEnabled(false);
            this.activity.uploadButton.setEnabled(false);
        }
        // The total check keeps an empty grid, 0 of 0, from showing unselect-all and setting
        // allSelected.
        if (selectionCount == total && total > 0) {
            this.activity.selectAllLabel.setText(R.string.cloudphotos_btn_un_select_all);
            this.activity.allSelected = true;
        } else {
            this.activity.selectAllLabel.setText(R.string.cloudphotos_btn_select_all);
            this.activity.allSelected = false;
        }
        if (total == 0) {
            this.activity.selectAllLabel.setEnabled(false);
            this.activity.sourceCheck.setEnabled(false);
        } else {
            this.activity.sourceCheck.setEnabled(true);
            this.activity.selectAllLabel.setEnabled(true);
        }
        // When checked, the label is rebuilt from getSourceText after each change, the same HTML
        // that SourcePicCheckListener sets.
        if (this.activity.sourceCheck.isChecked()) {
            this.activity.sourceCheck.setText(Html.fromHtml(this.activity.getSourceText()));
        }
    }
}

/*
 * Grid item click listener that toggles selection of the tapped item in the activity's media
 * adapter, using the item's position directly.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoSelectActivity activity;

    PhotoItemClickListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.mediaAdapter.toggleSelection(position);
    }
}

/*
 * Reacts to a tap on a folder in PhotoSelectActivity's album list. It records the folder as the
 * adapter's skip position, starts a MediaLoadTask for it, toggles the album list, shows the cancel
 * and select-all labels and sets the title.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.BucketModel;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoSelectActivity activity;

    BucketItemClickListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id l, not the position i, indexes buckets, and an id at or beyond the list size
        // does nothing.
        if ((int) l < this.activity.buckets.size()) {
            this.activity.albumAdapter.setSkipPosition((int) l);
            BucketModel bucketModel = this.activity.buckets.get((int) l);
            new MediaLoadTask(this.activity).execute(new BucketModel[]{bucketModel});
            this.activity.toggleAlbumList();
            this.activity.cancelLabel.setVisibility(View.VISIBLE);
            this.activity.selectAllLabel.setVisibility(View.VISIBLE);
            // The DCIM camera folder is matched case-insensitively against the public DCIM path
            // plus "/camera" and is titled with the localized DCIM name instead of its directory
            // name.
            if (bucketModel.getDirPath().equalsIgnoreCase(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().concat("/camera"))) {
                this.activity.titleView.setText(this.activity.getString(R.string.cloudphotos_DCIM_NAME));
            } else {
                this.activity.titleView.setText(bucketModel.getDirName());
            }
        }
    }
}

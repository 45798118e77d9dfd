package com.renvozo.cloudphotos.galleryActivity;

import android.view.View;
import android.widget.AdapterView;

class UpAlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UpAlbumActivity activity;

    UpAlbumItemClickListener(UpAlbumActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // the list has a header row, so the album index is one less
        if (activity.editMode == 3) {
            activity.openAlbumPreview(position - 1);
        }
    }
}

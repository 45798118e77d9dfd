/*
 * Confirm-delete handler for the preview screen. It removes the current item from mediaList, marks
 * the list as changed and keeps currentIndex within range. It then refreshes the pager, or leaves
 * the screen when no items remain.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class PhotoPreviewDeleteListener implements DialogInterface.OnClickListener {
    final PhotoPreviewActivity activity;

    PhotoPreviewDeleteListener(PhotoPreviewActivity photoPreviewActivity) {
        this.activity = photoPreviewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        this.activity.isChanged = true;
        this.activity.mediaList.remove(this.activity.currentIndex);
        // With three items at index 2, removal leaves size 2, so the index drops to 1, the new
        // last item.
        if (this.activity.currentIndex >= this.activity.mediaList.size()) {
            PhotoPreviewActivity photoPreviewActivity = this.activity;
            photoPreviewActivity.currentIndex--;
        }
        // An empty list leaves currentIndex at -1, but the screen is left before the pager could
        // use it.
        if (this.activity.mediaList.isEmpty()) {
            this.activity.onBackPressed();
        } else {
            this.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}

package com.renvozo.cloudphotos.myself;

import android.view.View;

/**
 * 长按一张照片进入多选并选中它
 */
class AlbumItemLongClickListener implements AlbumDetailAdapter.OnItemLongClickListener {
    private final AlbumDetailActivity activity;

    AlbumItemLongClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        if (activity.fromSelectAlbum || activity.inSelectMode) {
            return false;
        }
        activity.exitSelectMode();
        new AlbumItemClickListener(activity).onItemClick(view, position);
        return true;
    }
}

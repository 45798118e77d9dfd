package com.renvozo.cloudphotos.myself;

import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.cloudphotos.widget.ScrollDetectRefreshLayout;

/**
 * 列表拉到底时取下一页相册
 */
class LoadMoreListener implements ScrollDetectRefreshLayout.NoMoreItemListener {
    private final AlbumListActivity activity;

    LoadMoreListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoMoreItem() {
        if (activity.hasMore) {
            activity.hasMore = false;
            AlbumRequests.getAlbumList(activity.pageNumber + 1, AlbumListActivity.FRAGMENT_TAG);
        }
    }
}

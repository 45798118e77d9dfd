package com.renvozo.cloudphotos.myself;

import com.renvozo.cloudphotos.widget.ScrollDetectRefreshLayout;

/**
 * 拉到底时加载下一页
 */
class AlbumNoMoreItemListener implements ScrollDetectRefreshLayout.NoMoreItemListener {
    private final AlbumDetailActivity activity;

    AlbumNoMoreItemListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoMoreItem() {
        activity.loadMoreIfAvailable();
    }
}

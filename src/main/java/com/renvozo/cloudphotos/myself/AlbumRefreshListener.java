package com.renvozo.cloudphotos.myself;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新: 从第一页重新加载
 */
class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AlbumDetailActivity activity;

    AlbumRefreshListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadPhotos();
    }
}

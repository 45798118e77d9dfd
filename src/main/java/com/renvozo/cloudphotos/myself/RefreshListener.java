package com.renvozo.cloudphotos.myself;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新: 重新取第一页相册
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AlbumListActivity activity;

    RefreshListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}

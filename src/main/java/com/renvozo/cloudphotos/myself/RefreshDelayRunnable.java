package com.renvozo.cloudphotos.myself;

/**
 * 开始下拉刷新的动画
 */
class RefreshDelayRunnable implements Runnable {
    private final AlbumListActivity activity;

    RefreshDelayRunnable(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}

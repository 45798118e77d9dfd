package com.renvozo.cloudphotos.myself;

/**
 * 结束下拉刷新的动画
 */
class StopRefreshRunnable implements Runnable {
    private final AlbumListActivity activity;

    StopRefreshRunnable(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}

package com.renvozo.cloudphotos.myself;

import android.widget.AbsListView;

/**
 * 滚到最后一个相册时取下一页
 */
class ScrollListener implements AbsListView.OnScrollListener {
    private final LoadMoreListener loadMore;

    ScrollListener(AlbumListActivity activity) {
        this.loadMore = new LoadMoreListener(activity);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore.onNoMoreItem();
        }
    }
}

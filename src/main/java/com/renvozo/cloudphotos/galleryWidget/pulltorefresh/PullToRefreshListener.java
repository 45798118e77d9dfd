package com.renvozo.cloudphotos.galleryWidget.pulltorefresh;

import android.view.View;

/**
 * 下拉刷新和上拉加载更多的回调
 */
public interface PullToRefreshListener<V extends View> {

    /** 从顶部下拉后松开 */
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    /** 从底部上拉后松开 */
    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}

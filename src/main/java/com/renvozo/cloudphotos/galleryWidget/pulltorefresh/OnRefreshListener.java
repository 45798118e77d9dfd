package com.renvozo.cloudphotos.galleryWidget.pulltorefresh;

import android.view.View;

/**
 * 刷新的回调, 不区分从顶部还是底部拉动
 */
public interface OnRefreshListener<V extends View> {

    /** 拉动后松开或调用 setRefreshing() 时 */
    void onRefresh(PullToRefreshBase<V> refreshView);
}

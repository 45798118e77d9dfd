/*
 * Handles pull gestures on the album list. A pull down restarts paging from page 1, and a pull up
 * asks for the activity's current page as a load-more request. A pull up with no network, or after
 * the last page, only shows a toast.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.widget.ListView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;

import unnamed.NetworkStateUtils;

class AlbumListRefreshListener implements PullToRefreshListener<ListView> {
    final AlbumListActivity activity;

    AlbumListRefreshListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Clearing reachedEnd here matters: otherwise every later pull up would show the no-more
        // toast.
        activity.page = 1;
        activity.reachedEnd = false;
        AlbumListActivity.loadAlbums(false, activity, activity.page);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!NetworkStateUtils.isNetworkAvailable(activity)) {
            ToastUtil.showNetworkUnavailable();
            // No request is sent, so nothing else would end the refresh animation; code 1 ends it
            // after one second.
            activity.handler.sendEmptyMessageDelayed(1, 1000L);
            return;
        }
        if (!activity.reachedEnd) {
            // Page is passed as it stands and is not changed here.
            AlbumListActivity.loadAlbums(true, activity, activity.page);
        } else {
            ToastUtil.show(R.string.cloudphotos_not_more);
            activity.handler.sendEmptyMessageDelayed(1, 1000L);
            return;
        }
    }
}

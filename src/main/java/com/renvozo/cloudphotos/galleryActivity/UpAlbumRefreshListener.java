/*
 * Pull-to-refresh listener for UpAlbumActivity's album list. Pulling down reloads from page 1.
 * Pulling up loads pageNumber as additional items, unless noMoreData is set.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.widget.ListView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;

class UpAlbumRefreshListener implements PullToRefreshListener<ListView> {
    final UpAlbumActivity activity;

    UpAlbumRefreshListener(UpAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // The page is reset before the request, so a pull-down always fetches the first page.
        activity.pageNumber = 1;
        UpAlbumActivity.loadAlbumPage(false, activity, activity.pageNumber);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // At the end of the data no request is made, so message 1 is sent after one second to end
        // the refresh animation the pull started.
        if (!activity.noMoreData) {
            UpAlbumActivity.loadAlbumPage(true, activity, activity.pageNumber);
        } else {
            ToastUtil.show(R.string.cloudphotos_not_more);
            activity.refreshHandler.sendEmptyMessageDelayed(1, 1000L);
            return;
        }
    }
}

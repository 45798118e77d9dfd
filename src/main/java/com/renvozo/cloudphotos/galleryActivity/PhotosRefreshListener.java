/*
 * Connects pull gestures on a photo list to its category photos activity, sharing that activity's
 * no-more-data flag, option and handler. Pulling down always reloads. Pulling up loads more only
 * when the network is available and the flag is clear. Otherwise it shows a toast and queues a
 * delayed handler message.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.widget.ListView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;

import unnamed.NetworkStateUtils;

class PhotosRefreshListener implements PullToRefreshListener<ListView> {
    final CategoryPhotosActivity activity;

    PhotosRefreshListener(CategoryPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the flag so later pull-ups may load again after this reload.
        activity.noMoreData = false;
        CategoryPhotosActivity.loadData(false, activity, activity.option);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (NetworkStateUtils.isNetworkAvailable(activity)) {
            if (activity.noMoreData) {
                ToastUtil.show(R.string.cloudphotos_not_more);
                // No load starts here, so delayed message 1 is this pull's only follow-up.
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // Passes true, where the pull-down path passes false.
                CategoryPhotosActivity.loadData(true, activity, activity.option);
            }
        } else {// 无网络连接
            ToastUtil.showNoNetwork();
            activity.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}

/*
 * Handles the two pull gestures on the album list. Pulling down asks the activity to refresh, but
 * a pull repeated within 500 ms only closes the indicator a second later. Pulling up loads the
 * next page through the fragment's static loaders, unless the device is offline or paging has
 * ended. In those cases a toast is shown and message 1 closes the indicator, since no request will
 * be answered.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.widget.ListView;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;
import com.renvozo.library.util.Debug.Debug;

import unnamed.NetworkStateUtils;

class PullRefreshListener implements PullToRefreshListener<ListView> {
    final AlbumMediaFragment fragment;

    PullRefreshListener(AlbumMediaFragment initfragment) {
        fragment = initfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        Debug.debug("onPullDownToRefresh called");
        if (CpBaseActivity.isRapidRepeat(500L)) {
            fragment.handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            ((GalleryMainActivity) fragment.context).refreshMediaList();
            // Clearing the end marker lets pull-up paging resume once the refreshed list arrives.
            fragment.noMoreData = false;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        Debug.debug("onPullUpToRefresh called");
        if (NetworkStateUtils.isNetworkAvailable(fragment.context)) {
            // noMoreData is set by the fragment when a response holds fewer items than its
            // threshold.
            if (!fragment.noMoreData) {
                if (fragment.dataType == 1) {
                    AlbumMediaFragment.loadPictures(true, fragment.album, fragment.context);
                } else if (fragment.dataType == 2) {
                    AlbumMediaFragment.loadVideos(true, fragment.album, fragment.context);
                }
            } else {
                ToastUtil.show(R.string.cloudphotos_not_more);
                fragment.handler.sendEmptyMessageDelayed(1, 1000L);
            }
        } else {
            ToastUtil.showNoNetwork();
            fragment.handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}

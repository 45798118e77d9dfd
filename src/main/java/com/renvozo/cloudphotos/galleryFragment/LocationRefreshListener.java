/*
 * Handles the location list's pull gestures. Pulling down asks the hosting gallery activity to
 * refresh. Pulling up loads the fragment's next page of locations unless there is no network or no
 * more data.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.widget.ListView;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;

import unnamed.NetworkStateUtils;

class LocationRefreshListener implements com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener<ListView>
{
    final LocationGalleryFragment fragment;

    LocationRefreshListener(LocationGalleryFragment locationGalleryFragment)
    {
        fragment = locationGalleryFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // A repeat pull within 500 ms does no reload, and message 1 just ends the refresh one
        // second later; otherwise the context must be a GalleryMainActivity.
        if(CpBaseActivity.isRapidRepeat(500))
        {
            fragment.handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        ((GalleryMainActivity) fragment.context).refreshMediaList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if(NetworkStateUtils.isNetworkAvailable(fragment.context))
        {
            if(fragment.noMoreData)
            {
                ToastUtil.showToast(fragment.context.getString(R.string.cloudphotos_not_more));
                fragment.handler.sendEmptyMessageDelayed(1, 1000);
            }
            else
            {
                // Passes needAdd true with the fragment's current page, which already points past
                // the last full page received, so the results are appended.
                LocationGalleryFragment.requestLocations(true, fragment.album, fragment.context, fragment.page);
            }
        }
        else
        {
            ToastUtil.showNoNetworkToast();
            // Both paths that make no request still queue message 1, so the pull-up state is
            // ended.
            fragment.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}

/*
 * Links pull gestures on the preview list to media loading. Pulling down clears the activity's
 * noMore flag and calls loadMedia with false for the current album. Pulling up calls loadMedia
 * with true, unless noMore says nothing is left.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.widget.ListView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;

class AlbumPreviewRefreshListener implements PullToRefreshListener<ListView> {

    final AlbumPreviewActivity activity;

    AlbumPreviewRefreshListener(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.noMore = false;
        AlbumPreviewActivity.loadMedia(false, activity.album, activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.noMore) {
            AlbumPreviewActivity.loadMedia(true, activity.album, activity);
        } else {
            ToastUtil.showToast(R.string.cloudphotos_not_more);
            // No request runs in this branch, so message 1, delivered after one second, makes the
            // handler call onRefreshComplete and end the pull state.
            activity.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}

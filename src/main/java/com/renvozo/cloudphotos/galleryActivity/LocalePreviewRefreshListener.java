/*
 * Reacts to pull gestures on the preview list: pulling down reloads media for the current location
 * from the start, and pulling up loads the next page only when the network is up and more data
 * remains.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.widget.ListView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;

import unnamed.NetworkStateUtils;

class LocalePreviewRefreshListener implements PullToRefreshListener<ListView> {
	final LocalePreviewActivity activity;
	
	LocalePreviewRefreshListener(LocalePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		LocalePreviewActivity.requestMedia(false,activity.location ,activity);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(NetworkStateUtils.isNetworkAvailable(activity)){
			if (activity.noMoreData) {
				ToastUtil.showMessage(R.string.cloudphotos_not_more);
				// No request runs on this path, so message 1 is posted to the activity's handler
				// one second later instead; the offline branch does the same.
				activity.handler.sendEmptyMessageDelayed(1, 1000L);
			}
			else {
				LocalePreviewActivity.requestMedia(true, activity.location, activity);
			}
		}else{
			ToastUtil.showNetworkUnavailable();
			activity.handler.sendEmptyMessageDelayed(1, 1000L);
		}
	}
}

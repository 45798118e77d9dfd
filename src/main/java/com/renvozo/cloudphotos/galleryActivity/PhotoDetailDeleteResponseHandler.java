/*
 * Handles the server reply to deleting the photo shown in PhotoDetailActivity. On meta.code 0 it
 * posts the prepared delete event and removes the current item from the activity's list. It then
 * either leaves the screen when nothing is left or refreshes the pager at the adjusted index.
 * Other codes show the server's message, and failed requests show a generic delete failure.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class PhotoDetailDeleteResponseHandler extends TextHttpResponseHandler {
	final PhotoDetailActivity activity;
	final TextEvent deleteEvent;
	
	PhotoDetailDeleteResponseHandler(PhotoDetailActivity activity, TextEvent deleteEvent) {
		super();
		this.activity = activity;
		this.deleteEvent = deleteEvent;
	}
	
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
		ToastUtil.showMessage(R.string.cloudphotos_delete_failure);
		activity.hideLoadingDialog();
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		JSONObject meta = JsonUtil.parseObject(s, "meta");
		int code = JsonUtil.getInt2(meta, "code");
		JsonUtil.getString2(meta, "error");
		
		if (code == 0) {
			EventBus.getDefault().post(deleteEvent);
			// The event is posted before this check, so subscribers learn of the deletion even
			// when isCreated is false, in which case the list is left untouched.
			if (!activity.isCreated()) {
				return;
			}
			activity.dataChanged = true;
			activity.items.remove(activity.currentIndex);
			// Deleting the last page moves the index back by one, so with 3 items at index 2 the
			// removal leaves 2 items and index 1.
			if (activity.currentIndex >= activity.items.size()) {
				activity.currentIndex = activity.items.size() - 1;
			}
			ToastUtil.showText(activity.getString(R.string.cloudphotos_delete_success));
			
			// Removing the only item leaves an empty list and index -1, so the screen is closed
			// instead of refreshing the pager.
			if (activity.currentIndex < 0 || activity.items.isEmpty()) {
				activity.onBackPressed();
				return;
			}
			activity.pagerAdapter.notifyDataSetChanged();
			activity.viewPager.setCurrentItem(activity.currentIndex, false);
		}
		else {
			try {
				// If reading or showing msg throws, the generic delete-failure toast is shown
				// instead.
				ToastUtil.showText(JsonUtil.getString2(meta, "msg"));
			}
			catch (Exception e) {
				ToastUtil.showMessage(R.string.cloudphotos_delete_failure);
				e.printStackTrace();
			}
		}
		activity.hideLoadingDialog();
	}
}

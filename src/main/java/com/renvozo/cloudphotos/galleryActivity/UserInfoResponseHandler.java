/*
 * Parses a user-info reply with Gson and caches the is_auto_name flag. It also posts that flag in
 * a MessageEvent tagged for GalleryMainActivity. Failed requests, and any exception while parsing,
 * are ignored.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.account.bean.User;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

final class UserInfoResponseHandler extends TextHttpResponseHandler {
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		try {
			Gson gson = new Gson();
			User user = gson.fromJson(s, User.class);
			// Auto-named when the server flag is 1 or no avatar is set, so a flag of 0 with an
			// empty avatar still gives true.
			boolean autoName = user.getIs_auto_name() == 1 || TextUtils.isEmpty(user.getAvatar());
			CacheUtil.putBoolean("is_auto_name", autoName);
			MessageEvent event = new MessageEvent(GalleryMainActivity.TAG, "is_auto_name", autoName);
			EventBus.getDefault().post(event);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

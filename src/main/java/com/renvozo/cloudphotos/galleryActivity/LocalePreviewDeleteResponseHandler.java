/*
 * Handles the server reply to a delete request from LocalePreviewActivity. A failed request shows
 * a network error and hides the loading dialog. A reply is judged by meta.code: 0 posts a
 * TextEvent and shows a success toast, and any other code shows a server-error toast and goes
 * through login error handling.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class LocalePreviewDeleteResponseHandler extends TextHttpResponseHandler {
	final LocalePreviewActivity activity;
	final String mediaId;
	
	LocalePreviewDeleteResponseHandler(LocalePreviewActivity activity, String mediaId) {
		super();
		this.activity = activity;
		this.mediaId = mediaId;
	}
	
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
		activity.showNetworkError();
		activity.hideLoadingDialog();
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		Debug.debug(s);
		JSONObject meta = JsonUtil.parseObject(s, "meta");
		int code = JsonUtil.getInt2(meta, "code");
		JsonUtil.getString2(meta, "error");
		
		// Code 0 is the server's success value, and the TextEvent carries the removed media id to
		// subscribers.
		if (code == 0) {
			TextEvent event = new TextEvent(mediaId);
			EventBus.getDefault().post(event);
			ToastUtil.showText(activity.getString(R.string.cloudphotos_delete_success));
		}
		else {
			ToastUtil.showMessage(R.string.cloudphotos_error_server_exception);
			LoginRedirectHelper.handleErrorCode(activity, code);
		}
		
		// These calls run for both code branches, so removeDeletedMedia is also called when the
		// server reports an error.
		activity.hideLoadingDialog();
		activity.removeDeletedMedia();
	}
}

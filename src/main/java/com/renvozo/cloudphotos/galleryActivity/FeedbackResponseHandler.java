/*
 * Handles the server reply to a feedback submission for FeedbackActivity. Both paths hide the
 * loading dialog. Failures and empty bodies show a network error. The meta code chooses between a
 * success toast that leaves the screen and a toast with the server's error text.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.TextUtils;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.library.util.Debug.Debug;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class FeedbackResponseHandler extends TextHttpResponseHandler {
	final FeedbackActivity activity;
	
	FeedbackResponseHandler(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable e) {
		activity.showNetworkError();
		activity.hideLoadingDialog();
	}
	
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		activity.hideLoadingDialog();
		// A null or empty body counts as a network failure, and the loading dialog is already
		// hidden at this point.
		if (TextUtils.isEmpty(s)) {
			activity.showNetworkError();
			return;
		}
		
		Debug.debug("s = " + s);
		// Status arrives inside a meta object, where code 0 means success and any other code comes
		// with an error string.
		String meta = JsonUtil.parseString(s, "meta");
		int code = JsonUtil.parseInt(meta, "code");
		if (code == 0) {
			ToastUtil.showMessage(
				R.string.cloudphotos_feedback_success);
			activity.onBackPressed();
		}
		else {
			String errorString = JsonUtil.parseString(meta, "error");
			ToastUtil.showText(errorString);
			LoginRedirectHelper.handleErrorCode(activity, code);
		}
	}
	
}

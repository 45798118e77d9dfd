/*
 * Receives callbacks from the Alipay share SDK. On creation and on every new intent it builds an
 * API object with the app id from resources and passes the intent to it with itself as handler.
 * Requests and responses go to one static handler if one is set, and a response also closes the
 * activity.
 */
package com.renvozo.boxxcam.apshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.renvozo.boxxcam.R;

/**
 * 支付宝分享回调Activity
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

	/**
	 * Static, so one handler is shared by every instance; it must be set before a result arrives,
	 * or the callback is dropped.
	 */
	private static IAPAPIEventHandler eventHandler;// 回调接口

	private IAPApi api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Transparent background, so the short-lived activity does not visibly cover the calling
		// screen.
		getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

		api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.share_app_id), true);
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls see this delivery rather than the
		// first one.
		setIntent(intent);

		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if (eventHandler != null) {
			eventHandler.onReq(req);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (eventHandler != null) {
			eventHandler.onResp(resp);
		}
		// Runs whether or not a handler is set, so the activity always ends after a response.
		finish();
	}

	/**
	 * 设置回调接口
	 * @param listener
	 */
	public static void setEventHandler(IAPAPIEventHandler listener){
		eventHandler = listener;
	}

}

/*
 * An abstract receiver for app code that reads the int under "key_action". For 10000 it reports
 * the message id with its task type, then passes the PushInfo to onMessage. For 10001 and 10002 it
 * hands the "key_token" string to onClientId or onToken, and other codes are ignored.
 */
package com.renvozo.pushkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.pushkit.sdk.info.PushInfo;

import unnamed.PushHelper;
import unnamed.PushLog;
import unnamed.PushSdk;

public abstract class MeituPushReceiver extends BroadcastReceiver {

	/**
	 * 收到推送消息
	 */
	protected abstract void onMessage(Context context, PushInfo pushInfo);

	/**
	 * 收到action为10002的Token
	 */
	protected abstract void onToken(Context context, String token);

	/**
	 * 收到action为10001的Token
	 */
	protected abstract void onClientId(Context context, String clientId);

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("key_action")) {
			case 10000: {
				PushInfo pushInfo = (PushInfo) bundle.getSerializable("key_push_info");
				PushLog.log(" channel=" + PushSdk.getInstance().getChannel() + "  pushInfo=" + pushInfo.toString());
				// Reporting is skipped when the id is null or empty, but onMessage is still called
				// either way.
				if (!TextUtils.isEmpty(pushInfo.id)) {
					PushHelper.reportMessage(context, pushInfo.id, pushInfo.taskType);
				} else {
					PushLog.log("Id is null");
				}
				// 接收消息
				onMessage(context, pushInfo);
			}
			break;
			case 10001: {
				onClientId(context, bundle.getString("key_token"));
			}
			break;
			case 10002: {
				onToken(context, bundle.getString("key_token"));
			}
			break;
			default:
				break;
		}
	}
}

/*
 * Routes broadcasts whose extras carry an int "cmd" code into the push pipeline: 100/101 belong to
 * the GE_TUI channel, 200/201 to MT_PUSH and 300/301 to FCM. A payload or token is acted on only
 * when its channel matches the one PushSdk currently has selected. Payloads are parsed by
 * PushHelper.parsePushInfo and, if they fit the schema, passed to PushHelper.handlePushInfo, while
 * tokens go to PushHelper.reportToken.
 */
package com.renvozo.pushkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;

import unnamed.PushHelper;
import unnamed.PushLog;
import unnamed.PushSdk;

public class DispatchReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A missing "cmd" key reads as 0, which matches no case and falls through to default.
		int cmd = bundle.getInt("cmd");
		PushLog.log("cmd = " + cmd);
		switch (cmd) {
			case 100: {
				PushLog.log("GET_PAYLOAD From Getui");
				if (PushSdk.getInstance().getChannel() == PushChannel.GE_TUI) {
					// Only this channel delivers the payload as bytes, which are decoded with the
					// platform default charset; a null array is dropped without logging.
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						PushInfo pushInfo = PushHelper.parsePushInfo(new String(payload));
						// A null result means the text did not match the PushInfo schema, so it is
						// only logged and not handled.
						if (pushInfo == null) {
							PushLog.log("GET_PAYLOAD is not MtPUSHSDK schema");
						} else {
							PushHelper.handlePushInfo(pushInfo, context);
						}
					}
				}
			}
			break;
			case 101: {
				PushLog.log("GET_CLIENTID From Getui");
				if (PushSdk.getInstance().getChannel() == PushChannel.GE_TUI) {
					String cid = bundle.getString("clientid");
					PushLog.log("cid=" + cid);
					PushHelper.reportToken(context, cid);
				}
			}
			break;
			case 200: {
				PushLog.log("GET_PAYLOAD From MTPUSH");
				if (PushSdk.getInstance().getChannel() == PushChannel.MT_PUSH) {
					String payload = bundle.getString("payload");
					// Null and empty payload strings are both skipped.
					if (!TextUtils.isEmpty(payload)) {
						PushInfo pushInfo = PushHelper.parsePushInfo(payload);
						if (pushInfo == null) {
							PushLog.log("GET_MSG_DATA is not MtPUSHSDK schema");
						} else {
							PushHelper.handlePushInfo(pushInfo, context);
						}
					}
				}
			}
			break;
			case 201: {
				PushLog.log("GET_TOKEN From MTPUSH");
				if (PushSdk.getInstance().getChannel() == PushChannel.MT_PUSH) {
					String token = bundle.getString("token");
					PushLog.log("mtpush Token =" + token);
					PushHelper.reportToken(context, token);
				}
			}
			break;
			case 300: {
				PushLog.log("GET_TOKEN From FCM");
				String token = bundle.getString("token");
				PushLog.log("fcmToken  =" + token);
				// 无论当前通道是什么都保存FCM的Token
				PushSdk.getInstance().setFcmToken(token);
				// Only the report is gated on the active channel; the token above was stored
				// whatever the channel.
				if (PushSdk.getInstance().getChannel() == PushChannel.FCM) {
					PushHelper.reportToken(context, token);
				}
			}
			break;
			case 301: {
				PushLog.log("GET_PAYLOAD From FCM");
				if (PushSdk.getInstance().getChannel() == PushChannel.FCM) {
					String payload = bundle.getString("payload");
					if (!TextUtils.isEmpty(payload)) {
						PushInfo pushInfo = PushHelper.parsePushInfo(payload);
						if (pushInfo == null) {
							PushLog.log("GET_MSG_DATA is not MtPUSHSDK schema");
						} else {
							PushHelper.handlePushInfo(pushInfo, context);
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}
}

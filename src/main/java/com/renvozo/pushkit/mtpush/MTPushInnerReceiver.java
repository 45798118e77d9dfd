/*
 * On a connectivity change, reconnects the MT_PUSH channel only when the channel switch in
 * MTPushConfig is on, no token registration is in flight (the flag MTPushManager holds) and the
 * device is online. Any other action is only logged.
 */
package com.renvozo.pushkit.mtpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import unnamed.MTPushConfig;
import unnamed.MTPushHelper;
import unnamed.PushLog;

public class MTPushInnerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean channelSwitchOn = MTPushConfig.getInstance().isChannelSwitchOn();
		PushLog.log("action=" + action + " channelSwitch = " + channelSwitchOn);
		if (channelSwitchOn && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
				&& !MTPushManager.getInstance().isRequestingRegisterToken() && MTPushHelper.isOnline(context)) {
			MTPushHelper.reconnect(context);
		}
	}
}

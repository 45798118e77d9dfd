package com.renvozo.mkit.mkeepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.KeepAliveManager;

/**
 * function 轮询保活广播数据接收器，由服务每间隔一个周期抛出改广播，然后进行家族唤醒
 */
public class PollingReceiver extends BroadcastReceiver {

	public static final String ACTION_POLLING = "com.renvozo.mkit.mkeepalive.action.POLLING";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_POLLING.equals(intent.getAction())) {

			KeepAliveManager.onWakeup(context);

			Intent iService = new Intent(context, MKeepAliveService.class);
			iService.setAction(ACTION_POLLING);
			context.startService(iService);

			rescheduleAlarm(context);
		}
	}

	private void rescheduleAlarm(Context context) {
		KeepAliveManager.poll(context.getApplicationContext());
	}

}

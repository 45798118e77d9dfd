/*
 * Whatever action triggers it, even with a null intent, it logs the action and starts MT_PUSH
 * polling with the application context.
 */
package com.renvozo.pushkit.mtpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.MTPushHelper;
import unnamed.PushLog;

public class WakeupReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent != null ? intent.getAction() : "";
		PushLog.log(context.getPackageName() + " woke up action" + action);
		MTPushHelper.startPolling(context.getApplicationContext());
	}
}

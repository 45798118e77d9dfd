/*
 * Reacts to three system broadcasts. Unlocking the screen re-syncs push with the application
 * context, and a locale change refreshes tags for the current locale. A connectivity change
 * re-syncs and retries pending work through PushHelper, but only once the network is up; any other
 * action is ignored.
 */
package com.renvozo.pushkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.PushHelper;
import unnamed.PushLog;

public class InnerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
			case Intent.ACTION_USER_PRESENT: {
				PushLog.log("USER_PRESENT  applicationContext="+ context.getApplicationContext());
				Context applicationContext = context.getApplicationContext();
				PushHelper.syncPush(applicationContext);
			}
			break;
			case Intent.ACTION_LOCALE_CHANGED: {
				PushLog.log("LOCALE_CHANGED");
				PushHelper.refreshTags(context, PushHelper.currentLocale(), true);
			}
			break;
			case ConnectivityManager.CONNECTIVITY_ACTION: {
				PushLog.log("CONNECTIVITY_ACTION");
				// Connectivity broadcasts also arrive on disconnect, so the work runs only when
				// this check reports a connected network.
				if (PushHelper.isNetworkConnected(context)) {
					PushHelper.syncPush(context);
					PushHelper.retryPending(context);
				}
			}
			break;
			default:
				break;
		}
	}
}

/*
 * Relays push broadcasts keyed by an MTPush action code to the app's own dispatch action, using
 * the same dispatch format as the other receiver with its own cmd numbers: the payload string goes
 * out as cmd 200, the token as cmd 201, and other codes send nothing.
 */
package com.renvozo.pushkit.mtpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.pushkit.mtpush.sdk.MTPushConstants;

import unnamed.PushLog;

public class MTPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		// Logged before the switch, so codes that reach default are still recorded.
		PushLog.log(" action=" + bundle.getInt(MTPushConstants.KEY_ACTION));
		Bundle data = new Bundle();
		String action = context.getPackageName() + ".pushkit.action.dispatch";
		Intent dispatchIntent = new Intent(action);
		// Setting the package keeps the dispatch broadcast from reaching receivers in other apps.
		dispatchIntent.setPackage(context.getPackageName());
		switch (bundle.getInt(MTPushConstants.KEY_ACTION)) {
			case MTPushConstants.GET_PAYLOAD: {
				data.putInt("cmd", 200);
				data.putString("payload", bundle.getString(MTPushConstants.KEY_PAYLOAD));
				dispatchIntent.putExtras(data);
				context.sendBroadcast(dispatchIntent);
			}
			break;
			case MTPushConstants.GET_TOKEN: {
				data.putInt("cmd", 201);
				data.putString("token", bundle.getString(MTPushConstants.KEY_TOKEN));
				dispatchIntent.putExtras(data);
				context.sendBroadcast(dispatchIntent);
			}
			break;
			default:
				break;
		}
	}
}

/*
 * Converts incoming push broadcasts into one dispatch broadcast limited to this app's package:
 * action 10001 forwards the byte-array payload as cmd 100, action 10002 forwards the client id as
 * cmd 101, and anything else sends nothing.
 */
package com.renvozo.pushkit.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GetuiPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Without extras there is no action code or data to forward.
		if (bundle == null) {
			return;
		}
		Bundle data = new Bundle();
		String action = context.getPackageName() + ".pushkit.action.dispatch";
		Intent dispatchIntent = new Intent(action);
		dispatchIntent.setPackage(context.getPackageName());
		// A missing "action" key reads as 0 and falls to default.
		switch (bundle.getInt("action")) {
			case 10001: {
				data.putInt("cmd", 100);
				data.putByteArray("payload", bundle.getByteArray("payload"));
				dispatchIntent.putExtras(data);
				context.sendBroadcast(dispatchIntent);
			}
			break;
			case 10002: {
				data.putInt("cmd", 101);
				data.putString("clientid", bundle.getString("clientid"));
				dispatchIntent.putExtras(data);
				context.sendBroadcast(dispatchIntent);
			}
			break;
			default:
				break;
		}
	}
}

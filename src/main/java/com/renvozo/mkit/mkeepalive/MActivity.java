package com.renvozo.mkit.mkeepalive;

import android.app.Activity;
import android.os.Bundle;

import unnamed.KeepAliveLog;
import unnamed.KeepAliveManager;

/** function MActivity.java 专门用于唤醒app的Activity
 **/
public class MActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KeepAliveLog.log("  " + getPackageName() + "  wake up");

		KeepAliveManager.keepAlive(getApplicationContext());
		KeepAliveManager.onWakeup(getApplicationContext());

		finish();
		
	}
	
	
	
}

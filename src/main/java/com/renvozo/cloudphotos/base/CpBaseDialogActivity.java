/*
 * Activity base that shows the loading dialog, then hands a callback to a DelayedDismissTask
 * scheduled on a Timer after a fixed delay.
 */
package com.renvozo.cloudphotos.base;

import java.util.Timer;

public class CpBaseDialogActivity extends CpBaseActivity {
	/**
	 * Delay in milliseconds for every runDelayed call; because it is static, changing it affects
	 * all instances.
	 */
	public static int dialogDelayMs = 1500;
	boolean pendingDismiss = false;

	/**
	 * 为了保证异步操作的dialog在运行结束后可以被正确销毁，运行方法body储存到callback中，在Timer中运行callback，并在结束时dismiss
	 */
	public void runDelayed(Runnable callback) {
		pendingDismiss = true;
		showLoading();
		// Each call starts a new Timer with its own background thread named "dialog".
		Timer timer = new Timer("dialog");
		DelayedDismissTask delayedDismissTask = new DelayedDismissTask(this, callback);
		timer.schedule(delayedDismissTask, dialogDelayMs);
	}
}

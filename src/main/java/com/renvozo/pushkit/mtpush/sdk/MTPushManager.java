/*
 * Acts as the singleton entry point for the MT_PUSH channel. init stores the debug flag and runs
 * the initializer, startPush enables push in MTPushConfig and then starts and schedules polling,
 * and stopPush disables push and stops the task manager. It also holds the token registration flag
 * that MTPushInnerReceiver checks before reconnecting.
 */
package com.renvozo.pushkit.mtpush.sdk;

import android.content.Context;

import unnamed.MTPushConfig;
import unnamed.MTPushHelper;
import unnamed.MTPushInitializer;
import unnamed.MTPushTaskManager;
import unnamed.PushLog;

public class MTPushManager {

	private static final MTPushManager INSTANCE = new MTPushManager();

	private MTPushManager() {
	}

	public static MTPushManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context, boolean isDebug) {
		PushLog.log(" MTPush init isDebug = " + isDebug);
		MTPushConfig.getInstance().setDebug(isDebug);
		MTPushInitializer.init(context, isDebug);
	}

	/**
	 * Defaults to false and changes only through setRequestingRegisterToken.
	 */
	private boolean requestRegisterToken;

	public boolean isRequestingRegisterToken() {
		return requestRegisterToken;
	}

	public void setRequestingRegisterToken(boolean requestingRegisterToken) {
		this.requestRegisterToken = requestingRegisterToken;
	}

	public void startPush(Context context) {
		MTPushConfig.getInstance().init(context);
		MTPushConfig.getInstance().setPushEnabled(true);
		MTPushHelper.startPolling(context);
		MTPushHelper.schedulePolling(context, MTPushHelper.loadPollingConfig(context));
	}

	public void stopPush(Context context) {
		MTPushConfig.getInstance().setPushEnabled(false);
		MTPushTaskManager.getInstance().stop();
	}
}

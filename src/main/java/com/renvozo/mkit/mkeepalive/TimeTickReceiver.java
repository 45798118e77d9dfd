package com.renvozo.mkit.mkeepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import unnamed.KeepAliveConfig;
import unnamed.KeepAliveLog;
import unnamed.KeepAliveManager;

/**
 * function 通过时间广播也用于唤醒
 */
public class TimeTickReceiver extends BroadcastReceiver {
	private static final int randomDelaySeconds = new Random().nextInt(3600) + (7 * 3600);
	public static int wakeupState = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			long onTimeLong = KeepAliveConfig.getInstance().getFirstTickTime();
			if (onTimeLong <= 0L) {//若未记录第一次接收系统广播的时间则记录
				onTimeLong = System.currentTimeMillis();
				KeepAliveConfig.getInstance().setFirstTickTime(onTimeLong);
			}

			long curTimeLong = System.currentTimeMillis();
			long offTime = (curTimeLong - onTimeLong) / 1000;

			if (offTime >= randomDelaySeconds) {//当第一次收到广播到执行唤醒时间差大于此随机数值时，唤醒家族
				KeepAliveLog.log(" start requestWakeupFamily");
				KeepAliveManager.requestWakeupFamily();
			}

			KeepAliveManager.onTimeTick(context);
		}
	}

}

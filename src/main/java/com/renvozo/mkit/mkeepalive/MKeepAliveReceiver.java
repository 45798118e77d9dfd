package com.renvozo.mkit.mkeepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.KeepAliveLog;
import unnamed.KeepAliveManager;

/**
 * function 唤醒服务的入口
 */
public class MKeepAliveReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, android.content.Intent intent) {
		String action = intent.getAction();

		KeepAliveLog.log("action=" + action);

		if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			KeepAliveManager.keepAlive(context);// 系统启动完成后会调用,比如手机重启了
		}
		else if ("android.intent.action.USER_PRESENT".equals(action)) { // 解锁后启动唤醒家族
			// 用户解锁
			KeepAliveManager.keepAlive(context);
		}
		else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) { // 网络改变后
			// 后启动唤醒家族
			// 网络状态变化
			KeepAliveManager.keepAlive(context);
		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) { // 连接电源后启动唤醒家族
			// 连接上了电源
			KeepAliveManager.keepAlive(context);
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) { // 断开电源后启动唤醒家族
			// 断开了电源
			KeepAliveManager.keepAlive(context);
		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) { // 加载SD卡启动唤醒家族
			// 加载了SD卡
			KeepAliveManager.keepAlive(context);
		}
	}
}

package com.renvozo.mkit.mkeepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;

import unnamed.KeepAliveConfig;
import unnamed.KeepAliveHelper;
import unnamed.KeepAliveLog;
import unnamed.KeepAliveManager;

/**
 * function 用于统筹其他保活策略，设置轮询抛出唤醒广播交给receiver
 */
public class MKeepAliveService extends Service {

	private ServiceBinder binder = new ServiceBinder();
	TimeTickReceiver timeTickReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class ServiceBinder extends Binder {

	}

	public MKeepAliveService() {

	};

	@Override
	public void onCreate() {
		super.onCreate();

		KeepAliveHelper.init(getApplicationContext());
		try {
			timeTickReceiver = new TimeTickReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_TIME_TICK);
			registerReceiver(timeTickReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		PendingIntent mAlarmSender = PendingIntent.getBroadcast(this, 0, new Intent(PollingReceiver.ACTION_POLLING),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), (2 * 60 * 1000), mAlarmSender);
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KeepAliveLog.log("  onStartCommand  pid " + Process.myPid() + " " + this);
		if (intent != null) {
			String action = intent.getAction();
			if (PollingReceiver.ACTION_POLLING.equals(action)) {//定时执行唤醒广播
				PendingIntent mAlarmSender = PendingIntent.getBroadcast(this, 0,
						new Intent(PollingReceiver.ACTION_POLLING), PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				long intervalMinute = (KeepAliveConfig.getInstance().getPollingInterval()) * 60 * 1000;
				long triggerAtTime = SystemClock.elapsedRealtime() + intervalMinute; // 下次执行的时间
				am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, intervalMinute, mAlarmSender);

			}
		}
		KeepAliveManager.onServiceStart();
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		try {
			if (null != timeTickReceiver)
				unregisterReceiver(timeTickReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PendingIntent mAlarmSender = PendingIntent.getBroadcast(this, 0, new Intent(PollingReceiver.ACTION_POLLING),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(mAlarmSender);

		KeepAliveManager.keepAlive(this);
		super.onDestroy();
	}

}

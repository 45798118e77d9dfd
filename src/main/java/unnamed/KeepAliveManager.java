package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.renvozo.mkit.mkeepalive.MKeepAliveService;
import com.renvozo.mkit.mkeepalive.PollingReceiver;
import com.renvozo.pushkit.mtpush.sdk.MTPushConstants;

/**
 * 保活：拉起保活服务、定时轮询、被唤醒时通知推送SDK
 */
public class KeepAliveManager {

    /**
     * 拉起保活服务
     */
    public static void keepAlive(Context context) {
        try {
            context.startService(new Intent(context, MKeepAliveService.class));
        } catch (Exception e) {
            KeepAliveLog.log("keepAlive failed " + e);
        }
    }

    /**
     * 被唤醒：通知推送SDK（WakeupReceiver）
     */
    public static void onWakeup(Context context) {
        KeepAliveLog.log("onWakeup " + context.getPackageName());
        Intent intent = new Intent(MTPushConstants.ACTION_WAKE_UP_APP);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void onServiceStart() {
        KeepAliveLog.log("service started");
    }

    /**
     * 安排下一次轮询广播
     */
    public static void poll(Context context) {
        Intent intent = new Intent(PollingReceiver.ACTION_POLLING);
        intent.setPackage(context.getPackageName());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = KeepAliveConfig.getInstance().getPollingInterval() * 60 * 1000;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, sender);
    }

    /**
     * 唤醒同一家族的应用：家族名单不在代码里，只记日志
     */
    public static void requestWakeupFamily() {
        KeepAliveLog.log("requestWakeupFamily");
    }

    /**
     * 每分钟的时间广播：确保保活服务在运行
     */
    public static void onTimeTick(Context context) {
        keepAlive(context);
    }
}

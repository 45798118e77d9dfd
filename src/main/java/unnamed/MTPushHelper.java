package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvozo.pushkit.mtpush.sdk.MTPushConstants;
import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * MTPush 通道：向推送服务注册 Token，并用闹钟定时轮询
 */
public class MTPushHelper {
    private static final String PREFS = "mtpush";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_POLLING_INTERVAL = "polling_interval";
    /** 轮询间隔（分钟）的默认值：代码里没有给出，取30分钟 */
    private static final long DEFAULT_POLLING_INTERVAL = 30;

    public static boolean isOnline(Context context) {
        return PushHelper.isNetworkConnected(context);
    }

    public static void reconnect(Context context) {
        PushLog.log("reconnect");
        startPolling(context);
    }

    /**
     * 推送开启时：还没有 Token 就向推送服务注册，拿到后交给 MTPushReceiver
     */
    public static void startPolling(final Context context) {
        MTPushConfig.getInstance().init(context);
        if (!MTPushConfig.getInstance().isChannelSwitchOn()) {
            return;
        }
        MTPushTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String token = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
                if (TextUtils.isEmpty(token) && isOnline(context)) {
                    MTPushManager.getInstance().setRequestingRegisterToken(true);
                    try {
                        token = registerToken(context);
                    } finally {
                        MTPushManager.getInstance().setRequestingRegisterToken(false);
                    }
                    if (!TextUtils.isEmpty(token)) {
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
                    }
                }
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(MTPushConstants.ACTION_PUSH);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(MTPushConstants.KEY_ACTION, MTPushConstants.GET_TOKEN);
                    intent.putExtra(MTPushConstants.KEY_TOKEN, token);
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 每隔 intervalMinutes 分钟发一次轮询广播
     */
    public static void schedulePolling(Context context, long intervalMinutes) {
        Intent intent = new Intent(MTPushConstants.ACTION_POLLING);
        intent.setPackage(context.getPackageName());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = intervalMinutes * 60 * 1000;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, sender);
    }

    /**
     * 轮询间隔（分钟）
     */
    public static long loadPollingConfig(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_POLLING_INTERVAL, DEFAULT_POLLING_INTERVAL);
    }

    /**
     * 用清单里的 MTPUSH_APP_ID / MTPUSH_APP_KEY 注册，返回服务给的 token
     */
    private static String registerToken(Context context) {
        HttpURLConnection connection = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            String appId = metaData == null ? "" : String.valueOf(metaData.get(MTPushConstants.MT_PUSH_APP_ID));
            String appKey = metaData == null ? "" : String.valueOf(metaData.get(MTPushConstants.MT_PUSH_APP_KEY));
            String base = MTPushConfig.getInstance().isDebug() ? MTPushConstants.DEBUG_URL_BASE : MTPushConstants.RELEASE_URL_BASE;
            byte[] body = ("app_id=" + URLEncoder.encode(appId, "UTF-8") + "&app_key=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&package=" + URLEncoder.encode(context.getPackageName(), "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(base + MTPushConstants.URL_PATH_REGISTER_TOKEN).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                PushLog.log("register token code=" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                text.write(buffer, 0, count);
            }
            in.close();
            return new JSONObject(text.toString("UTF-8")).optString("token", null);
        } catch (Exception e) {
            PushLog.log("register token failed " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

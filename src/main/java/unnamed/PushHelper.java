package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.pushkit.mtpush.sdk.MTPushConstants;
import com.renvozo.pushkit.sdk.info.PushInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 推送SDK的处理：解析消息、把消息和Token交给应用的 MeituPushReceiver、回报消息到达
 */
public class PushHelper {
    private static final String PREFS = "pushkit";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_PENDING_REPORTS = "pending_reports";
    /** 回报消息到达的接口（代码里没有给出路径，取最直白的写法） */
    private static final String URL_PATH_REPORT_MESSAGE = "push/1/messages/receipts";

    /**
     * 解析推送内容，不是推送SDK的JSON格式时返回null
     */
    public static PushInfo parsePushInfo(String payload) {
        try {
            PushInfo pushInfo = new Gson().fromJson(payload, PushInfo.class);
            if (pushInfo != null) {
                pushInfo.payload = payload;
            }
            return pushInfo;
        } catch (Exception e) {
            PushLog.log("parsePushInfo error " + e);
            return null;
        }
    }

    /**
     * 把消息交给应用的 MeituPushReceiver
     */
    public static void handlePushInfo(PushInfo pushInfo, Context context) {
        Intent intent = receiverIntent(context);
        intent.putExtra("key_action", 10000);
        intent.putExtra("key_push_info", pushInfo);
        context.sendBroadcast(intent);
    }

    /**
     * 保存当前通道的Token并交给应用的 MeituPushReceiver
     */
    public static void reportToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
        Intent intent = receiverIntent(context);
        intent.putExtra("key_action", 10002);
        intent.putExtra("key_token", token);
        context.sendBroadcast(intent);
    }

    /**
     * 把已保存的Token重新交给应用
     */
    public static void syncPush(Context context) {
        String token = prefs(context).getString(KEY_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            reportToken(context, token);
        }
    }

    /**
     * 语言变化后更新推送标签
     */
    public static void refreshTags(Context context, String locale, boolean force) {
        SharedPreferences prefs = prefs(context);
        if (force || !TextUtils.equals(locale, prefs.getString(KEY_TAGS, null))) {
            prefs.edit().putString(KEY_TAGS, locale).apply();
            PushLog.log("tags=" + locale);
        }
    }

    public static String currentLocale() {
        return Locale.getDefault().toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 回报消息已到达，失败时留待网络恢复后重试
     */
    public static void reportMessage(final Context context, final String id, final String taskType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!postReport(context, id, taskType)) {
                    SharedPreferences prefs = prefs(context);
                    synchronized (PushHelper.class) {
                        Set<String> pending = new HashSet<String>(prefs.getStringSet(KEY_PENDING_REPORTS, new HashSet<String>()));
                        pending.add(id + "|" + (taskType == null ? "" : taskType));
                        prefs.edit().putStringSet(KEY_PENDING_REPORTS, pending).apply();
                    }
                }
            }
        }).start();
    }

    /**
     * 重试没有回报成功的消息
     */
    public static void retryPending(final Context context) {
        final Set<String> pending;
        synchronized (PushHelper.class) {
            SharedPreferences prefs = prefs(context);
            pending = new HashSet<String>(prefs.getStringSet(KEY_PENDING_REPORTS, new HashSet<String>()));
            prefs.edit().remove(KEY_PENDING_REPORTS).apply();
        }
        for (String item : pending) {
            int split = item.indexOf('|');
            reportMessage(context, item.substring(0, split), item.substring(split + 1));
        }
    }

    private static boolean postReport(Context context, String id, String taskType) {
        HttpURLConnection connection = null;
        try {
            String base = MTPushConfig.getInstance().isDebug() ? MTPushConstants.DEBUG_URL_BASE : MTPushConstants.RELEASE_URL_BASE;
            byte[] body = ("id=" + URLEncoder.encode(id, "UTF-8")
                    + "&task_type=" + URLEncoder.encode(taskType == null ? "" : taskType, "UTF-8")
                    + "&package=" + URLEncoder.encode(context.getPackageName(), "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(base + URL_PATH_REPORT_MESSAGE).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            PushLog.log("reportMessage id=" + id + " code=" + code);
            return code >= 200 && code < 300;
        } catch (IOException e) {
            PushLog.log("reportMessage failed " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 发给应用的 MeituPushReceiver 的广播（action 与分发广播同样以包名开头）
     */
    private static Intent receiverIntent(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".pushkit.action.message");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Receives push messages from the push SDK, turns them into system notifications while the app is
 * in the background, and routes a push's uri to a screen. onMessage builds a notification whose
 * tap opens MainActivity with the whole PushInfo attached under the extra key push_info. handleUri
 * is the static router: it takes an Activity and a PushInfo and starts the page named by the uri
 * host. notificationId feeds one number, derived from the push id, to both the PendingIntent
 * request code and the notification id.
 */
package com.renvozo.boxxcam.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.CollageCameraActivity;
import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.SelfieCameraActivity;
import com.renvozo.boxxcam.activity.WebViewActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.realtimefilter.util.MeituDebug;

import unnamed.AppConfig;
import unnamed.OperateUtil;

/**
 * 处理PushSDK推送
 * 如果点击推送进入程序，启动特定页面
 */
public class MyMeituPushReceiver extends MeituPushReceiver {

    /**
     * Gates only the host log in handleUri; the other MeituDebug calls in this class run
     * regardless of it.
     */
    private static final boolean DEBUG = AppConfig.debug;

    /***
     * 处理定向到页面
     * @param activity 有这个Activity才来处理自身启动
     */
    public static void handleUri(Activity activity, PushInfo pushInfo) {
        if (!TextUtils.isEmpty(pushInfo.uri)) {
            MeituDebug.d("MyMeituPushReceiver", "[MyMeituPushReceiver] handleUri pushInfo : \n" + pushInfo.toString());
            Uri uri = Uri.parse(pushInfo.uri);
            if ("wnxj".equals(uri.getScheme())) {
                String host = uri.getHost();
                if (DEBUG) {
                    MeituDebug.d("MyMeituPushReceiver", "uri.getHost()=" + host);
                }
                if (!TextUtils.isEmpty(host)) {
                    switch (host) {
                        case "main":
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            break;
                        case "effect":
                            activity.startActivity(new Intent(activity, EffectCameraActivity.class));
                            break;
                        case "collage":
                            activity.startActivity(new Intent(activity, CollageCameraActivity.class));
                            break;
                        case "selfie":
                            activity.startActivity(new Intent(activity, SelfieCameraActivity.class));
                            break;
                        case "cloudalbum":
                            CloudphotosConfig.startCloudPhotos(activity, true);
                            break;
                        // Both link and operate also need a non-empty url field besides the uri:
                        // link opens it in WebViewActivity with the push title, and operate hands
                        // it to OperateUtil.
                        case "link":
                            if (!TextUtils.isEmpty(pushInfo.url)) {
                                WebViewActivity.launch(activity, pushInfo.url, pushInfo.title);
                            }
                            break;
                        case "operate":
                            if (!TextUtils.isEmpty(pushInfo.url)) {
                                OperateUtil.handle(activity, pushInfo.url);
                            }
                    }
                }
            }
        } else {
            Log.w("MyMeituPushReceiver", "[MyMeituPushReceiver] handleUri pushInfo is null.");
        }
    }

    @Override
    protected void onMessage(Context context, PushInfo pushInfo) {
        MeituDebug.d("MyMeituPushReceiver", "[onPush] in.");
        if (pushInfo != null) {
            MeituDebug.d("MyMeituPushReceiver", "[onPush] pushInfo : \n" + pushInfo.toString());

            MeituDebug.d("MyMeituPushReceiver", "[onPush] isRunForeground : " + BoxxCam.getInstance().isAppForeground());
            // A push that arrives while the app is in the foreground is only logged; no
            // notification is posted and nothing is routed from here.
            if (!BoxxCam.getInstance().isAppForeground()) {
                // FLAG_UPDATE_CURRENT makes a repeat push with the same id refresh the extras of
                // the existing pending intent instead of keeping the old PushInfo, and
                // setAutoCancel removes the notification once it is tapped.
                Notification n = new NotificationCompat.Builder(context)
                        .setSmallIcon(notificationIcon())
                        .setContentTitle(pushInfo.title)
                        .setContentText(pushInfo.desc)
                        .setContentIntent(
                                PendingIntent.getActivity(
                                        context,
                                        notificationId(pushInfo),
                                        new Intent(context, MainActivity.class).putExtra("push_info", pushInfo),
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                )
                        )
                        .setAutoCancel(true).build();
                // Because the notification id equals the request code, a second push with the same
                // id replaces the earlier notification rather than stacking a new one.
                NotificationManagerCompat.from(context).notify(
                        notificationId(pushInfo),
                        n
                );
            }
        }
    }

    /**
     * The token and client id callbacks are left empty, so neither value is kept by this receiver.
     */
    @Override
    protected void onToken(Context context, String token) {

    }

    @Override
    protected void onClientId(Context context, String id) {

    }

    /**
     * Parses the push id as a long and folds it into int range by the remainder with
     * Integer.MAX_VALUE; e.g. id 2147483650 gives 3, an id below that bound keeps its value, and a
     * negative id stays negative because Java's remainder takes the dividend's sign.
     */
    private static int notificationId(PushInfo pushInfo) {
        return (int) (Long.parseLong(pushInfo.id) % Integer.MAX_VALUE);
    }

    public static int notificationIcon() {
        // 5.0以上通知使用透明图标
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                R.drawable.notification_icon_silhouette :
                R.drawable.notification_icon;
    }
}

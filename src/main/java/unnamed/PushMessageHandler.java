/*
 * Turns pass-through push payloads into system notifications and shows a feedback notification,
 * both only while the app is not in the foreground. A payload is normalised, parsed with Gson into
 * a PushBean and filtered by type. For one operation type it is also recorded and posted on the
 * EventBus before any notification is built. The static pendingPushes map is written by
 * showPushNotification, which stores the raw text for each operation type, and is read and emptied
 * by cancelNotification.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PushBean;
import com.renvozo.template.feedback.FeedbackActivity;

import java.util.HashMap;
import java.util.Map;

public class PushMessageHandler {

    /**
     * Keyed by the value of getOt() and holding the latest raw payload text for that key, so a
     * later push with the same key overwrites the earlier one.
     */
    private static Map<Integer, String> pendingPushes = new HashMap<>();

    public static void handlePassThroughMessage(String text) {

        LogUtils.writeLog("处理透传消息【START】");
        showPushNotification(text);
        LogUtils.writeLog("处理透传消息【END】");
    }

    private static void showPushNotification(String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Line-break markers become CRLF before parsing; the second and third patterns are the
        // literal text <br\/> and <br \/>, the JSON-escaped form of a break tag.
        text = text.replace("/n/r", "\r\n");
        text = text.replace("<br\\/>", "\r\n");
        text = text.replace("<br \\/>", "\r\n");

        try {
            // Malformed JSON throws inside the try and is only printed, so such a push is dropped
            // without a notification.
            PushBean data = new Gson().fromJson(text, PushBean.class);
            if (data != null && data.isValidType() && !data.isTestType()) {
                // Type 20 is recorded and posted whether or not the app is in the foreground; a
                // sticky post is also delivered to subscribers that register later.
                if (data.getOt() == 20) {
                    PushRecordUtils.saveOperateRecord(text);
                    EventBus.getDefault().postSticky(new PushUpdateEvent());
                }

                if (!BoxxCam.getInstance().isAppForeground()) {
                    Intent i = new Intent(BoxxCam.getInstance(), MainActivity.class);
                    i.putExtra("PUSH_EXTRA", text);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Notification.Builder builder = new Notification.Builder(BoxxCam.getInstance())
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(TextUtils.isEmpty(data.getPt()) ? "~~" : data.getPt())
                            .setContentText(TextUtils.isEmpty(data.getPc()) ? "~~" : data.getPc());
                    // getOt() is both the PendingIntent request code and the notification id, so
                    // pushes of the same type replace one notification, and FLAG_UPDATE_CURRENT
                    // swaps in the newest PUSH_EXTRA text.
                    PendingIntent intent = PendingIntent.getActivity(BoxxCam
                            .getInstance(), data.getOt(), i, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(intent);
                    NotificationManager manager = (NotificationManager) BoxxCam.getInstance()
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    Notification n = builder.build();
                    manager.notify(data.getOt(), n);

                    pendingPushes.put(data.getOt(), text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one of two fixed resource ids, chosen by whether the device runs API 21 (Lollipop)
     * or later.
     */
    public static int getNotificationIcon() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return 2130838198;
        }
        return 2130838197;
    }

    /**
     * Removes the stored payload for the code and returns true, or returns false when no entry
     * exists for that code.
     */
    public static boolean cancelNotification(Integer code) {

        if (pendingPushes.containsKey(code)) {
            pendingPushes.remove(code);
            return true;
        }
        return false;
    }

    /**
     * 问题反馈通知栏
     */
    public static void showFeedbackNotification() {

        if (!BoxxCam.getInstance().isAppForeground()) {
            try {
               Intent i = new Intent(BoxxCam.getInstance(), FeedbackActivity.class);
                // When the app is in the background, the intent names SettingsActivity as the next
                // screen through the NEXT_ACTIVITY extra.
                if (BoxxCam.isAppBackground()) {
                    i.putExtra("NEXT_ACTIVITY", SettingsActivity.class
                            .getName());
                }
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Notification.Builder builder = new Notification.Builder(BoxxCam.getInstance())
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(BoxxCam.getInstance().getString(R.string.app_name))
                        .setContentText(BoxxCam.getInstance().getString(2131100115));
                // The fixed value 100 is both the request code and the notification id, so
                // repeated calls replace the same notification.
                PendingIntent intent = PendingIntent.getActivity(BoxxCam
                        .getInstance(), 100, i, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(intent);
                NotificationManager manager = (NotificationManager) BoxxCam.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                manager.notify(100, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

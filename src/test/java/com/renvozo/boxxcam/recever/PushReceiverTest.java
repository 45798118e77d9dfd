package com.renvozo.boxxcam.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.template.feedback.FeedbackActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import stubserver.LocalServer;
import stubserver.MakerServices;
import unnamed.FeedbackPrefs;

@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
  private Application app;
  private NotificationManager notifications;

  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  /** The user is on the launcher: another app's task is on top. */
  @Before
  public void appInBackground() {
    app = RuntimeEnvironment.getApplication();
    notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
    launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
  }

  private void miPush(String content) {
    app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage("m1", content, null, "alias")));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Intent opens(int id) {
    Notification n = shadowOf(notifications).getNotification(id);
    return shadowOf(n.contentIntent).getSavedIntent();
  }

  /** Job 14: a MiPush message of each kind the app opens notifies; its notification opens the home screen with the message, a feedback reply the chat. */
  @Test
  public void miPushMessagesNotifyAndOpenTheirScreens() {
    for (int ot : new int[] {4, 12, 13, 14, 20}) {
      String text = "{\"id\":7,\"mid\":8,\"pt\":\"New effects\",\"pc\":\"Try them\",\"ot\":" + ot + ",\"u\":\"http://images.example/p\"}";
      miPush(text);
      Intent open = opens(ot);
      assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
      assertEquals(text, open.getStringExtra("PUSH_EXTRA"));
    }
    assertEquals("New effects", shadowOf(notifications).getNotification(12).extras.getString(Notification.EXTRA_TITLE));

    miPush("{\"id\":9,\"mid\":10,\"ot\":100}");
    Intent open = opens(100);
    assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(SettingsActivity.class.getName(), open.getStringExtra("NEXT_ACTIVITY"));
    assertEquals("您的意见反馈有新回复", shadowOf(notifications).getNotification(100).extras.getString(Notification.EXTRA_TEXT));
    assertTrue(FeedbackPrefs.hasNewFeedbackUpdate());
  }
}

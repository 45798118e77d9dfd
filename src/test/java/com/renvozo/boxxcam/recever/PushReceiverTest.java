package com.renvozo.boxxcam.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.os.Bundle;
import android.os.Looper;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.template.feedback.FeedbackActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import de.greenrobot.event.EventBus;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import stubserver.LocalServer;
import stubserver.MakerServices;
import unnamed.FeedbackPrefs;
import unnamed.PushTokenUtil;
import unnamed.PushUpdateEvent;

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

  /** A MiPush message of each kind the app opens notifies; its notification opens the home screen with the message, a feedback reply the chat, which clears it. */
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
    Robolectric.buildActivity(FeedbackActivity.class, open).setup();
    assertNull(shadowOf(notifications).getNotification(100));
  }

  /** Test messages (kind 0) from MiPush and Getui are only receipted to the server, each with its service's tag and token, never shown. */
  @Test
  public void testMessagesAreReceiptedNotShown() throws Exception {
    MiPushClient.regId = "mi-reg-2";
    miPush("{\"id\":21,\"mid\":22,\"ot\":0}");
    Bundle getui = new Bundle();
    getui.putInt("action", 10001);
    getui.putByteArray("payload", "{\"id\":31,\"mid\":32,\"ot\":0}".getBytes());
    getui.putString("taskid", "task-1");
    getui.putString("messageid", "getui-1");
    com.igexin.sdk.PushManager.clientId = "getui-cid-2";
    app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName()).putExtras(getui));
    for (int i = 0; i < 50 && MakerServices.receipts.size() < 2; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    Map<String, String> mi = MakerServices.receipts.stream().filter(r -> "22".equals(r.get("mid"))).findFirst().get();
    assertEquals("1", mi.get("tag_id"));
    assertEquals(PushTokenUtil.md5Hex("mi-reg-2"), mi.get("token"));
    Map<String, String> ge = MakerServices.receipts.stream().filter(r -> "32".equals(r.get("mid"))).findFirst().get();
    assertEquals("3", ge.get("tag_id"));
    assertEquals("getui-cid-2", ge.get("token"));
    assertEquals("task-1", ge.get("msg_id"));
    assertEquals(0, shadowOf(notifications).size());
    MiPushClient.regId = null;
    com.igexin.sdk.PushManager.clientId = null;
  }

  /** The message text: "<br\/>" becomes a line break; a kind this version can't open is not shown. */
  @Test
  public void messageTextIsParsedAndUnknownKindsIgnored() {
    miPush("{\"pt\":\"Selfie\",\"pc\":\"New looks<br\\/>today\",\"ot\":13}");
    assertEquals("New looks\r\ntoday", shadowOf(notifications).getNotification(13).extras.getString(Notification.EXTRA_TEXT));
    miPush("{\"pt\":\"Video\",\"pc\":\"Not in this version\",\"ot\":99}");
    assertEquals(1, shadowOf(notifications).size());
  }

  /** An empty message is dropped; while the app is on screen nothing is notified, but a home-popup message (20) is handed to the home screen. */
  @Test
  public void emptyMessageDroppedAndNoNotificationInForeground() {
    miPush("");
    assertEquals(0, shadowOf(notifications).size());
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
    String popup = "{\"id\":5,\"ot\":20,\"ib\":1,\"t\":\"Sale\",\"c\":\"Half price\",\"b\":[\"OK\"]}";
    EventBus.getDefault().removeStickyEvent(PushUpdateEvent.class);
    miPush(popup);
    assertEquals(0, shadowOf(notifications).size());
    assertNotNull(EventBus.getDefault().getStickyEvent(PushUpdateEvent.class));
  }

  private void miPushCommand(String command, String argument) {
    app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushMessageReceiver.KEY_COMMAND, new MiPushCommandMessage(command, Collections.singletonList(argument), 0)));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** MiPush registration: the app asks for the reg id's md5 as alias; once the alias is set, that token goes to the server. */
  @Test
  public void miPushRegistrationSetsAliasThenUploadsToken() throws Exception {
    MiPushClient.regId = "mi-reg-3";
    String md5 = PushTokenUtil.md5Hex("mi-reg-3");
    miPushCommand("register", "mi-reg-3");
    assertEquals(md5, MiPushClient.aliasRequests.get(MiPushClient.aliasRequests.size() - 1));
    miPushCommand("set-alias", md5);
    for (int i = 0; i < 50 && !MakerServices.tokens.containsKey(md5); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertEquals("1", MakerServices.tokens.get(md5).get("tag_id"));
    MiPushClient.regId = null;
  }
}

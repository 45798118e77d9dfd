package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.gson.Gson;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.bean.PullContainerBean;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.LocalServer;
import unnamed.PreferenceUtils;
import unnamed.PushManager2;
import unnamed.PushMessageHandler;

/** The home screen's prompts: first use, update prompt from the pulled JSON, push extras, JumpActivity. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
  static final String UPDATE = "api.vendor.example/boxxcam/update/androidboxxcam_en.json";

  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  static void settle() throws InterruptedException {
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
      Thread.sleep(150);
    }
  }

  static Intent shortcutSent(Application app) {
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    return sent.stream().filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().orElse(null);
  }

  /** Job 2: the first start puts the shortcut on the desktop and shows no popup; a later start with a newer version
   *  on the server shows the update prompt once. */
  @Test
  public void firstUseShortcutThenUpdatePromptOnce() throws Exception {
    LocalServer.route(UPDATE, r -> LocalServer.Response.json("{\"pushdata\":[],\"updatedata\":{\"id\":7,\"version\":1000100,"
        + "\"updatetype\":1,\"title\":\"BoxxCam 2.0\",\"content\":\"Faster\",\"url\":\"http://api.vendor.example/boxxcam.apk\"}}"));
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    Intent shortcut = shortcutSent(app);
    assertEquals("万能相机", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(BoxxCamStartupActivity.class.getName(), target.getComponent().getClassName());
    assertNull(ShadowDialog.getLatestDialog());

    shadowOf(app).clearBroadcastIntents();
    Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    assertNull(shortcutSent(app));
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    assertEquals("BoxxCam 2.0", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
    assertEquals("立即更新", ((TextView) prompt.findViewById(R.id.btnCancel)).getText().toString());
    prompt.dismiss();

    PreferenceUtils.putLong2("in_push_config", "in_push_time", 0L);
    ShadowDialog.reset();
    Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    assertNull(ShadowDialog.getLatestDialog());
  }

  /** Which pulled item pops up: the first in-app push that fits this app, version and device, each once; then the
   *  update when it is newer; a silent update (type 2) is recorded but shows nothing. */
  @Test
  public void pulledItemsPopUpOnceWhenTheyFit() {
    String pushes = "{\"pushdata\":["
        + "{\"id\":1,\"updatetype\":-1,\"vertype\":2,\"version\":1000000},"
        + "{\"id\":2,\"updatetype\":-1,\"devicetype\":1,\"device\":[\"other-phone\"]},"
        + "{\"id\":3,\"updatetype\":-1,\"title\":\"Hi\"}],";
    PullContainerBean pulled = new Gson().fromJson(pushes + "\"updatedata\":{\"id\":9,\"version\":1000100,\"updatetype\":1}}", PullContainerBean.class);
    assertEquals(3, PushManager2.selectNotifyPull(pulled).getId());
    assertEquals(9, PushManager2.selectNotifyPull(pulled).getId());
    assertNull(PushManager2.selectNotifyPull(pulled));
    PullContainerBean silent = new Gson().fromJson(pushes + "\"updatedata\":{\"id\":10,\"version\":1000100,\"updatetype\":2}}", PullContainerBean.class);
    assertNull(PushManager2.selectNotifyPull(silent));
    assertTrue(PreferenceUtils.getString3("in_push_config", "last_in_push_update", "").contains("10"));
  }

  /** A push shown while the app is in the background opens, when tapped, the screen its type names. */
  @Test
  public void pushNotificationOpensItsCamera() {
    Application app = RuntimeEnvironment.getApplication();
    ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
    launcher.topActivity = launcher.baseActivity = new ComponentName("com.android.launcher", "Launcher");
    ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setTasks(Collections.singletonList(launcher));
    PushMessageHandler.handlePassThroughMessage("{\"ot\":12,\"pt\":\"New effects\",\"pc\":\"Try them\"}");
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification n = shadowOf(nm).getNotification(12);
    Intent tap = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

    Robolectric.buildActivity(MainActivity.class, tap).setup();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(EffectCameraActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(tap.getStringExtra("PUSH_EXTRA"), opened.getStringExtra("PUSH_EXTRA"));
    assertNull(shadowOf(nm).getNotification(12));

    // the same extra again: its notification is gone, so nothing is opened
    shadowOf(app).clearNextStartedActivities();
    Robolectric.buildActivity(MainActivity.class, tap).setup();
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /** JumpActivity brings back the running task's top screen, or opens the home screen when there is none. */
  @Test
  public void jumpActivityOpensHomeOrRunningTask() {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(JumpActivity.class).setup();
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.baseActivity = new ComponentName(app, MainActivity.class);
    task.topActivity = new ComponentName(app, SettingsActivity.class);
    ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setTasks(Collections.singletonList(task));
    Robolectric.buildActivity(JumpActivity.class).setup();
    assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }
}

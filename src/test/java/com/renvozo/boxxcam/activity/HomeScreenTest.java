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
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.bean.PullContainerBean;
import com.renvozo.boxxcam.service.DownLoadService;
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
import unnamed.InnerPushManager;
import unnamed.PushMessageHandler;

/** The home screen's prompts: first use, update prompt from the pulled JSON, push extras, JumpActivity. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
  static final String UPDATE = "api.vendor.example/boxxcam/update/androidboxxcam_en.json";

  @BeforeClass public static void server() throws Exception {
    LocalServer.start();   // the home banner links into the effect camera
    LocalServer.route("api.vendor.example/camera/ad/android_ad.json", r -> LocalServer.Response.json("{\"index\":{\"list\":[{\"id\":3,"
        + "\"title\":\"特效相机\",\"image\":\"http://images.example/ad/index_1.png\",\"linkurl\":\"wnxj://texiao\"}]}}"));
  }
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

  /** The first start puts the shortcut on the desktop and shows no popup; a later start with a newer version
   *  on the server shows the update prompt once, where 忽略 downloads nothing; 立即更新 on the next version's prompt
   *  downloads it. */
  @Test
  public void firstUseShortcutThenUpdatePromptOnce() throws Exception {
    int[] offered = {7};
    LocalServer.route(UPDATE, r -> LocalServer.Response.json("{\"pushdata\":[],\"updatedata\":{\"id\":" + offered[0] + ",\"version\":1000100,"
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
    shadowOf(app).clearStartedServices();
    prompt.findViewById(R.id.btnOK).performClick();   // 忽略
    assertNull(shadowOf(app).getNextStartedService());

    PreferenceUtils.putLong("in_push_config", "in_push_time", 0L);
    ShadowDialog.reset();
    Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    assertNull(ShadowDialog.getLatestDialog());

    offered[0] = 8;
    PreferenceUtils.putLong("in_push_config", "in_push_time", 0L);
    Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();   // 立即更新
    Intent download = shadowOf(app).getNextStartedService();
    assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
    assertEquals("http://api.vendor.example/boxxcam.apk", download.getStringExtra("URL"));
  }

  /** A home banner that links into a camera (wnxj://texiao) opens the effect camera. */
  @Test
  public void bannerLinkOpensItsCamera() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup banner = main.findViewById(R.id.main_banner_layout);
    for (int i = 0; i < 100 && banner.getChildCount() == 0; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    shadowOf(app).clearNextStartedActivities();
    shadowOf(app).checkActivities(true);   // as on a phone: no app takes VIEW wnxj://texiao
    ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
    assertEquals(EffectCameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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
    assertEquals(3, InnerPushManager.selectNotifyPull(pulled).getId());
    assertEquals(9, InnerPushManager.selectNotifyPull(pulled).getId());
    assertNull(InnerPushManager.selectNotifyPull(pulled));
    PullContainerBean silent = new Gson().fromJson(pushes + "\"updatedata\":{\"id\":10,\"version\":1000100,\"updatetype\":2}}", PullContainerBean.class);
    assertNull(InnerPushManager.selectNotifyPull(silent));
    assertTrue(PreferenceUtils.getString("in_push_config", "last_in_push_update", "").contains("10"));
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

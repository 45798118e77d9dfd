package com.renvozo.library.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import com.renvozo.account.activity.LoginActivity;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.database.AnalyticsDatabase;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import stubserver.AnalyticsServices;
import stubserver.LocalServer;
import unnamed.AppConfig;
import unnamed.ChannelUtil;

/** Analytics: sessions, launches and events of a visit reach the statistics servers. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  /** Robolectric gives each test a new Application but keeps the SDK's singletons: start the SDK as a new process. */
  @Before
  public void newProcess() throws Exception {
    if (AnalyticsAgent2.getInstance().getContext() != RuntimeEnvironment.getApplication()) restartSdk();
    AnalyticsServices.logs.clear();
    AnalyticsServices.sessions.clear();
    AnalyticsServices.launches.clear();
    AnalyticsServices.events.clear();
    AnalyticsServices.clicks.clear();
    AnalyticsServices.cloudReports.clear();
  }

  /** The app's process starts again: the SDK's objects are made anew as BoxxCam.onCreate does; its database stays. */
  static void restartSdk() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AnalyticsDatabase.getInstance(app).close();
    for (String name : new String[] {"config.AnalyticsAgent2", "session.SessionManager", "core.session.SessionManager",
        "core.launch.LaunchManager", "event.EventManager", "upload.UploadStrategyManager", "network.DataUploader",
        "network.EventDispatcher", "database.AnalyticsDatabase"}) {
      Field f = Class.forName("com.renvozo.library.analytics." + name).getDeclaredField("instance");
      f.setAccessible(true);
      f.set(null, null);
    }
    MtAnalyticsAgent.init(app, AppConfig.debug, true);
    MtAnalyticsAgent.setChannel(ChannelUtil.getChannel());
  }

  /** Waits until the SDK's task queue has run what was queued, also the tasks those queued. */
  static void drain() throws Exception {
    for (int i = 0; i < 4; i++) {
      CountDownLatch done = new CountDownLatch(1);
      TaskExecutor.getInstance().execute(done::countDown);
      assertTrue(done.await(10, TimeUnit.SECONDS));
    }
  }

  static void await(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** The user goes from a screen to the one it started: it pauses, the new one shows, then it stops. */
  static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> to) throws Exception {
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(to.getName(), next.getComponent().getClassName());
    from.pause();
    ActivityController<T> shown = Robolectric.buildActivity(to, next).setup();
    from.stop();
    drain();
    return shown;
  }

  /** Home, settings, the cloud album's login page, back to settings and home is one session; coming back
   *  after the session interval starts a new one, which uploads the ended session: the server holds its launches
   *  and events in order. The click counts and the cloud album's page report reach their servers too. */
  @Test
  public void visitReachesServerWhenTheUserComesBack() throws Exception {
    ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
    drain();
    home.get().findViewById(R.id.main_setting_btn).performClick();
    ActivityController<SettingsActivity> settings = open(home, SettingsActivity.class);
    settings.get().findViewById(R.id.settings_meitu_account).performClick(); // not signed in: the login page
    ActivityController<LoginActivity> login = open(settings, LoginActivity.class);
    login.pause();
    settings.restart().resume();
    login.stop().destroy();
    drain();
    settings.get().findViewById(R.id.settings_back).performClick();
    ActivityController<MainActivity> home2 = open(settings, MainActivity.class);
    settings.destroy();
    home2.pause().stop();
    drain();
    await(() -> AnalyticsServices.logs.size() == 1); // the first start's upload: no session ended yet
    assertTrue(AnalyticsServices.logs.get(0).firstStartup);
    assertEquals(0, AnalyticsServices.logs.get(0).sessions);

    Thread.sleep(AnalyticsAgent2.getInstance().getSessionInterval() + 1000);
    home2.restart().resume();
    await(() -> AnalyticsServices.logs.size() == 2);
    assertEquals("YOUR_ANA_APP_KEY", AnalyticsServices.logs.get(1).appKey);
    assertEquals(1, AnalyticsServices.sessions.size());
    AnalyticsServices.Session visit = AnalyticsServices.sessions.get(0);
    assertEquals(5, AnalyticsServices.launches.size()); // home, settings, login, settings, home
    for (AnalyticsServices.Launch l : AnalyticsServices.launches) assertEquals(visit.sessionId, l.sessionId);
    List<String> ids = AnalyticsServices.events.stream().map(e -> e.eventId).collect(Collectors.toList());
    assertEquals(List.of("home_setting", "calbumtoboxx", "autobackups"), ids);
    for (AnalyticsServices.Event e : AnalyticsServices.events) assertEquals(visit.sessionId, e.sessionId);
    assertEquals(Collections.singletonMap("云相册返回万能相机", "设置页进入后返回"), AnalyticsServices.events.get(1).params);
    assertEquals(Collections.singletonMap("自动备份到云端", "关"), AnalyticsServices.events.get(2).params);
    assertEquals(Integer.valueOf(1), AnalyticsServices.clicks.get("88804")); // the home screen's click counts
    assertEquals("c/login_page", new JSONObject(AnalyticsServices.cloudReports.get(0)).getJSONObject("req").getString("path"));
  }

  /** Home's back key ends the process: the next start ends the last session at once and uploads it. An upload the
   *  server did not get (offline) stays on the device and goes with the next one, both sessions in one batch. */
  @Test
  public void sessionsNotDeliveredGoWithTheNextBatch() throws Exception {
    ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
    drain();
    home.get().findViewById(R.id.main_setting_btn).performClick();
    home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    home.pause().stop().destroy();
    drain();
    await(() -> AnalyticsServices.logs.size() == 1);
    LocalServer.stop();
    restartSdk();
    home = Robolectric.buildActivity(MainActivity.class).setup();
    home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    home.pause().stop().destroy();
    drain();
    Thread.sleep(1000);
    assertEquals(1, AnalyticsServices.logs.size());

    LocalServer.start();
    restartSdk();
    Robolectric.buildActivity(MainActivity.class).setup();
    await(() -> AnalyticsServices.logs.size() == 2);
    assertEquals(2, AnalyticsServices.logs.get(1).sessions);
    List<AnalyticsServices.Session> sent = AnalyticsServices.sessions;
    assertTrue(sent.get(0).endTime <= sent.get(1).startTime);
    assertEquals(1, AnalyticsServices.events.size());
    assertEquals("home_setting", AnalyticsServices.events.get(0).eventId);
    assertEquals(sent.get(0).sessionId, AnalyticsServices.events.get(0).sessionId);
    assertEquals(2, AnalyticsServices.launches.size());
  }
}

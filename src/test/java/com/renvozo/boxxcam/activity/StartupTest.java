package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import com.renvozo.ad.AdView;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import stubserver.LocalServer;
import stubserver.MakerServices;
import unnamed.AdDataHelper;

// The server is up before Robolectric creates the Application (its onCreate fetches the ads); its TLS is the JDK's.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  /** The launcher shows the splash and, after 2 s, opens the home screen. */
  @Test
  public void splashOpensHomeAfterTwoSeconds() {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof BoxxCam);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(BoxxCamStartupActivity.class.getName(), launch.getComponent().getClassName());
    Robolectric.buildActivity(BoxxCamStartupActivity.class, launch).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  /** The home screen's buttons open their screens. */
  @Test
  public void homeButtonsOpenTheirScreens() {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    Application app = RuntimeEnvironment.getApplication();
    int[] buttons = {R.id.main_effect_btn, R.id.main_selfie_btn, R.id.main_collage_btn, R.id.main_setting_btn};
    Class<?>[] screens = {EffectCameraActivity.class, SelfieCameraActivity.class, CollageCameraActivity.class, SettingsActivity.class};
    shadowOf(app).clearNextStartedActivities();
    for (int i = 0; i < buttons.length; i++) {
      home.findViewById(buttons[i]).performClick();
      assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
  }

  /** The start sends the push client id to the token service, and the home banner shows the served ad. */
  @Test
  public void startSendsPushTokenAndHomeShowsServedAd() throws Exception {
    com.igexin.sdk.PushManager.clientId = "getui-client-1";
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Robolectric.buildActivity(BoxxCamStartupActivity.class, launch).setup();
    for (int i = 0; i < 50 && !MakerServices.tokens.containsKey("getui-client-1"); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    assertEquals("3", MakerServices.tokens.get("getui-client-1").get("tag_id"));
    assertTrue(LocalServer.requests.stream().anyMatch(r -> (r.host + r.path).equals("api.vendor.example/camera/ad/android_ad.json")));
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    AdView banner = (AdView) ((ViewGroup) home.findViewById(R.id.main_banner_layout)).getChildAt(0);
    assertEquals(1, banner.getAdapter().getCount());
    assertEquals("http://images.example/ad/index_1.png", AdDataHelper.adData.index.get(0).image);
    com.igexin.sdk.PushManager.clientId = null;
  }
}

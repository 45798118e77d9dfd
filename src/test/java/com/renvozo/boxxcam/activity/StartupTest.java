package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  @Before public void server() throws Exception { LocalServer.start(); }
  @After public void stop() { LocalServer.stop(); }

  /** Job 1: the launcher shows the splash and, after 2 s, opens the home screen. */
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

  /** Job 2: the home screen's buttons open their screens. */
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
}

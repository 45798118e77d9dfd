package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.service.DownLoadService;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.LocalServer;

// About and update. The zh-CN update JSON on the local server offers version 2 (the app is version 1).
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    assertTrue(done.getAsBoolean());
  }

  /** Newer version served -> About's update -> the APK is downloaded -> the receiver asks to install that file. */
  @Test
  @Config(qualifiers = "zh-rCN")
  public void aboutUpdateDownloadsTheApkAndAsksToInstallIt() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
    IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);   // the device's package installer
    apk.addCategory(Intent.CATEGORY_DEFAULT);
    apk.addDataScheme("file");
    apk.addDataType("application/vnd.android.package-archive");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);

    Robolectric.buildActivity(MainActivity.class).setup();
    await(MainActivity::isMainSetOutdated);   // the home screen has seen the newer version
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    shadowOf(app).clearNextStartedActivities();
    settings.findViewById(R.id.settings_about).performClick();
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    Dialog before = ShadowDialog.getLatestDialog();
    about.findViewById(R.id.action).performClick();
    await(() -> ShadowDialog.getLatestDialog() != before);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

    Intent download = shadowOf(app).getNextStartedService();
    assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
    Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
    await(() -> shadowOf(app).peekNextStartedActivity() != null);
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(installer, install.resolveActivity(app.getPackageManager()));
    File file = new File(install.getData().getPath());
    assertTrue(file.getName().endsWith("_BoxxCam_2.apk"));
    assertArrayEquals(Files.readAllBytes(new File(LocalServer.DATA, "api.vendor.example/boxxcam/apk/BoxxCam_2.apk").toPath()),
        Files.readAllBytes(file.toPath()));
  }
}

package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.renvozo.account.activity.LoginActivity;
import com.renvozo.boxxcam.R;
import com.renvozo.template.feedback.FeedbackActivity;
import java.time.Duration;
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
import unnamed.AppSettings;
import unnamed.WaterMarkManager;
import unnamed.WatermarkBar;

// Settings: each value changed on the settings screens is the value the camera code reads.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  private static Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Mirror, auto-save, selfie toggles, image quality and watermark set on the screens; the cameras read them. */
  @Test
  public void settingsChangedAreReadByTheCameras() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(BoxxCamStartupActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    for (int i = 0; i < 50 && WaterMarkManager.getWaterMarks().size() < 6; i++) {   // the served catalogue's mark
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    MainActivity home = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
    home.findViewById(R.id.main_setting_btn).performClick();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next()).setup().get();
    settings.findViewById(R.id.settings_setting_mirror).performClick();
    settings.findViewById(R.id.settings_setting_auto_save).performClick();

    settings.findViewById(R.id.settings_setting_selfie).performClick();
    SettingsSelfieActivity selfie = Robolectric.buildActivity(SettingsSelfieActivity.class, next()).setup().get();
    for (int id : new int[] {R.id.settings_setting_auto_beauty, R.id.settings_setting_dark_circle,
        R.id.settings_setting_remove_freckles, R.id.settings_setting_auto_denoise}) {
      selfie.findViewById(id).performClick();
    }

    settings.findViewById(R.id.settings_setting_img_quality).performClick();
    SettingsImgQualityActivity quality = Robolectric.buildActivity(SettingsImgQualityActivity.class, next()).setup().get();
    quality.findViewById(R.id.settings_img_quality_largest).performClick();

    settings.findViewById(R.id.settings_setting_watermark).performClick();
    SettingsWatermarkActivity marks = Robolectric.buildActivity(SettingsWatermarkActivity.class, next()).setup().get();
    ListView list = marks.findViewById(R.id.watermark_list);
    int last = list.getAdapter().getCount() - 1;
    list.performItemClick(list.getChildAt(last - list.getFirstVisiblePosition()), last, list.getItemIdAtPosition(last));
    assertTrue(marks.isFinishing());

    // what PictureProcessor, BaseCameraActivity and the collage's WatermarkBar read
    assertFalse(AppSettings.isFrontCameraAutoMirror());
    assertTrue(AppSettings.isAutoSaveToGallery());
    assertFalse(AppSettings.isAutoBeauty() || AppSettings.isDiluteBlackEye() || AppSettings.isRemoveFreckle() || AppSettings.isAutoDenoise());
    assertEquals(AppSettings.getMaxImagePx(), AppSettings.getImageQualityPx());
    assertEquals(101, WatermarkBar.pickDefaultMark(WaterMarkManager.getWaterMarks()).getId());
    SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();   // shows the quality back
    assertEquals(AppSettings.getResolutionLabel(2), ((TextView) again.findViewById(R.id.settings_setting_img_quality_text)).getText().toString());

    // default camera: the chooser opens the effect camera with the front camera
    settings.findViewById(R.id.settings_setting_default_camera).performClick();
    Dialog chooser = ShadowDialog.getLatestDialog();
    chooser.findViewById(R.id.dialog_second_camera).performClick();
    Intent camera = next();
    assertEquals(EffectCameraActivity.class.getName(), camera.getComponent().getClassName());
    assertEquals(1, camera.getIntExtra("extra_camera_ori", -1));
  }

  /** The entries of the settings screen open their screens (the account entry asks to log in first). */
  @Test
  public void settingsEntriesOpenTheirScreens() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    int[] entries = {R.id.settings_about, R.id.settings_feedback, R.id.settings_meitu_account, R.id.settings_back};
    Class<?>[] screens = {AboutActivity.class, FeedbackActivity.class, LoginActivity.class, MainActivity.class};
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    for (int i = 0; i < entries.length; i++) {
      settings.findViewById(entries[i]).performClick();
      assertEquals(screens[i].getName(), next().getComponent().getClassName());
    }
    assertTrue(settings.isFinishing());
  }
}

package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import stubserver.LocalServer;
import unnamed.EffectCategory;
import unnamed.EffectCloudManager;

@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class EffectLibraryTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }
  // The loading dots animate for as long as they show: frames come only as the clock is moved on.
  @Before public void pauseFrames() { ShadowChoreographer.setPaused(true); }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  static <T extends Activity> T next(Class<T> screen) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static String status(Activity packageScreen) {
    return ((TextView) packageScreen.findViewById(R.id.txt_download_status)).getText().toString();
  }

  /** Job 4: the library lists the served packages; a free one downloads to where the camera reads it; a locked one opens after a share. */
  @Test
  public void browseDownloadAndUnlockByShare() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The effect camera's "more" category starts the library so (EffectController.openEffectLibrary).
    Intent fromCamera = new Intent(app, EffectLibraryActivity.class).putExtra("extra_from", 0);
    EffectLibraryActivity library = Robolectric.buildActivity(EffectLibraryActivity.class, fromCamera).setup().get();
    ListView list = library.findViewById(R.id.list_view);
    waitFor(() -> list.getChildCount() == 2);
    assertEquals("Film", ((TextView) list.getChildAt(0).findViewById(R.id.effect_title_text)).getText().toString());
    assertEquals("Sunset", ((TextView) list.getChildAt(1).findViewById(R.id.effect_title_text)).getText().toString());

    list.performItemClick(list.getChildAt(0), 0, 0);
    EffectPackageActivity film = next(EffectPackageActivity.class);
    assertEquals(app.getString(R.string.effect_download_free), status(film));
    film.findViewById(R.id.download_button).performClick();
    waitFor(() -> status(film).equals(app.getString(R.string.effect_use)));
    assertTrue(new File(app.getFilesDir(), "effects/201/201.plist").isFile());
    assertTrue(EffectCategory.loadCategories().stream().anyMatch(c -> c.type == 6 && c.getCategoryId() == 201 && c.effectPackage != null));
    film.findViewById(R.id.download_button).performClick();
    Intent camera = shadowOf(app).getNextStartedActivity();
    assertEquals(EffectCameraActivity.class.getName(), camera.getComponent().getClassName());
    assertEquals(201, camera.getIntExtra("extra_effect_pack_id", 0));

    list.performItemClick(list.getChildAt(1), 1, 1);
    EffectPackageActivity sunset = next(EffectPackageActivity.class);
    assertEquals(app.getString(R.string.effect_download_share), status(sunset));
    sunset.findViewById(R.id.download_button).performClick();
    Dialog share = ShadowDialog.getLatestDialog();
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    shadowOf(app.getPackageManager()).installPackage(wechat);
    WXAPIFactory.wxAppSupportedVersion = 553779201;
    share.findViewById(R.id.share_wxfriends).performClick();
    String transaction = WXAPIFactory.lastReq.transaction;
    assertEquals(app.getString(R.string.effect_download_share), status(sunset));
    assertTrue(EffectCloudManager.getInstance().findPackage(202).isLocked());
    Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
        .putExtra("wx_resp_type", 2).putExtra("wx_errcode", 0).putExtra("wx_transaction", transaction)).setup();
    assertFalse(EffectCloudManager.getInstance().findPackage(202).isLocked());
    assertEquals(app.getString(R.string.effect_download_free), status(sunset));
    WXAPIFactory.wxAppSupportedVersion = 0;
  }
}

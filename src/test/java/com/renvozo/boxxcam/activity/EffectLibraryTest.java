package com.renvozo.boxxcam.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import stubserver.LocalServer;
import unnamed.EffectCategory;
import unnamed.EffectCloudManager;
import unnamed.PreferenceUtils;

@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class EffectLibraryTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }
  // The loading dots animate for as long as they show: frames come only as the clock is moved on.
  @Before public void pauseFrames() { ShadowChoreographer.setPaused(true); }
  // Each test has a new Application and main looper: the manager singleton would keep the previous test's catalogue,
  // and an event of an earlier test dropped with its looper would leave EventBus's main-thread poster waiting forever.
  @Before public void newSingletons() throws Exception {
    for (Field instance : new Field[] {EffectCloudManager.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance")}) {
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }

  static final String CATALOGUE = "api.camera-app.example/sucai/json/v1/android/";

  // Waits for the server and the download threads in real time; the app's clock moves a frame a step, so its own
  // 10 s download timeout stays far off.
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
      Thread.sleep(30);
    }
    assertTrue(done.getAsBoolean());
  }

  static <T extends Activity> T next(Class<T> screen) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static long requests(String file) {
    return LocalServer.requests.stream().filter(r -> (r.host + r.path).equals(CATALOGUE + file)).count();
  }

  static EffectLibraryActivity openLibrary() throws InterruptedException {
    // home -> effect camera -> its first effect category, the library (EffectController.openEffectLibrary)
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    home.findViewById(R.id.main_effect_btn).performClick();
    EffectCameraActivity camera = next(EffectCameraActivity.class);
    ((ViewGroup) camera.findViewById(R.id.effect_category_container)).getChildAt(0).performClick();
    EffectLibraryActivity library = next(EffectLibraryActivity.class);
    ListView list = library.findViewById(R.id.list_view);
    waitFor(() -> list.getChildCount() == 2);
    return library;
  }

  static String status(Activity packageScreen) {
    return ((TextView) packageScreen.findViewById(R.id.txt_download_status)).getText().toString();
  }

  /** The library lists the served packages; a free one downloads to where the camera reads it; a locked one opens after a share. */
  @Test
  public void browseDownloadAndUnlockByShare() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ListView list = openLibrary().findViewById(R.id.list_view);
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
    // unlocked by the share, it is marked new for the camera's bar; opening it again keeps that mark
    list.performItemClick(list.getChildAt(1), 1, 1);
    next(EffectPackageActivity.class);
    assertTrue(EffectCloudManager.getInstance().findPackage(202).isNew());
  }

  /** Catalogue rules: a package outside the app's visible versions is not offered; the list is fetched again only when update.json's time is newer. */
  @Test
  public void catalogueRefetchedOnlyWhenNewerAndOutOfRangePackageHidden() throws Exception {
    JSONObject list = new JSONObject(new String(Files.readAllBytes(new File(LocalServer.DATA, CATALOGUE + "list.json").toPath()), UTF_8));
    JSONObject newer = new JSONObject(list.getJSONArray("general").getJSONObject(0).toString()).put("id", 203).put("visiable_minversion", "2000000");
    list.getJSONArray("general").put(newer);
    long time = System.currentTimeMillis();
    LocalServer.route(CATALOGUE + "update.json", r -> LocalServer.Response.json("{\"updatetime\":" + time + "}"));
    LocalServer.route(CATALOGUE + "list.json", r -> LocalServer.Response.json(list.toString()));
    try {
      EffectCloudManager manager = EffectCloudManager.getInstance();
      manager.downloadData(false, false);
      waitFor(() -> PreferenceUtils.getLong("effect_library", "update_time", 0) == time);
      assertEquals(203, manager.findPackage(203).id);
      assertEquals(Arrays.asList(201, 202), manager.getAvailablePackages().stream().map(p -> p.id).collect(Collectors.toList()));
      long lists = requests("list.json"), updates = requests("update.json");
      manager.downloadData(false, false);
      waitFor(() -> requests("update.json") == updates + 1);
      Thread.sleep(1000);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(lists, requests("list.json"));
    } finally {
      for (String file : new String[] {"update.json", "list.json"}) {
        LocalServer.route(CATALOGUE + file, r -> LocalServer.Response.json(new String(Files.readAllBytes(new File(LocalServer.DATA, CATALOGUE + file).toPath()), UTF_8)));
      }
    }
  }

  /** The server goes away during a download: the error dialog shows and, once closed, the package is offered for download again. */
  @Test
  public void failedDownloadOffersThePackageAgain() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ListView list = openLibrary().findViewById(R.id.list_view);
    list.performItemClick(list.getChildAt(0), 0, 0);
    EffectPackageActivity film = next(EffectPackageActivity.class);
    LocalServer.stop();
    try {
      film.findViewById(R.id.download_button).performClick();
      waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    } finally {
      LocalServer.start();
    }
    assertEquals(app.getString(R.string.effect_downloading), status(film));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
    assertEquals(app.getString(R.string.effect_download_free), status(film));
    assertFalse(EffectCloudManager.getInstance().isDownloaded(201));
  }
}

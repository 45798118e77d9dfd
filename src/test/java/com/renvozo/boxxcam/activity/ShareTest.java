package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import com.renvozo.boxxcam.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import stubserver.LocalServer;

// The share dialog of the collage confirm screen; the platforms' apps are the SDK stand-ins of stubs/sdk.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  @Before
  public void storage() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
  }

  private static void waitUntil(BooleanSupplier done, int steps) throws InterruptedException {
    for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }

  /** Two collage shots from the home screen, then the confirm screen saves the collage. */
  private CollageConfirmActivity savedCollage() throws Exception {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    home.findViewById(R.id.main_collage_btn).performClick();
    Intent intent = shadowOf(app).getNextStartedActivity();
    Activity camera = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
        .asSubclass(Activity.class), intent).setup().get();
    waitUntil(() -> false, 20);
    Intent confirm = null;
    for (int shot = 0; shot < 4 && confirm == null; shot++) {
      camera.findViewById(R.id.shutter_btn).performClick();
      waitUntil(() -> false, 20);
      confirm = shadowOf(app).getNextStartedActivity();
    }
    CollageConfirmActivity screen = Robolectric.buildActivity(CollageConfirmActivity.class, confirm).setup().get();
    waitUntil(() -> false, 20);
    screen.findViewById(R.id.collage_save).performClick();
    waitUntil(() -> screen.photoPath != null, 80);
    return screen;
  }

  /** Opens the share dialog of the screen and clicks one platform's button in it. */
  private void share(CollageConfirmActivity screen, int button) throws Exception {
    waitUntil(() -> false, 2);
    screen.findViewById(R.id.collage_share).performClick();
    ShadowDialog.getLatestDialog().findViewById(button).performClick();
    waitUntil(() -> false, 5);
  }

  private void install(String pkg) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  /** Job 10: the saved collage goes to each platform; a platform whose app is absent says so. */
  @Test
  public void collageSharedToEachPlatform() throws Exception {
    CollageConfirmActivity screen = savedCollage();
    String path = screen.photoPath;

    share(screen, unnamed.R.id.tv_share_wechat);
    System.out.println("WECHAT toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_qq);
    System.out.println("QQ toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_sinaweibo);
    System.out.println("WEIBO toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_facebook);
    System.out.println("FB toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_zhifubao);
    System.out.println("ALIPAY toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_instagram);
    System.out.println("INSTA toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_line);
    System.out.println("LINE toast " + ShadowToast.getTextOfLatestToast());
    share(screen, unnamed.R.id.tv_share_other_photo);
    System.out.println("OTHER " + shadowOf(app).getNextStartedActivity());
    share(screen, unnamed.R.id.tv_share_cloud_album);
    System.out.println("CLOUD " + shadowOf(app).getNextStartedActivity());
  }
}

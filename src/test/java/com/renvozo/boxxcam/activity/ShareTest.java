package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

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

  private String toastAfter(CollageConfirmActivity screen, int button) throws Exception {
    ShadowToast.reset();
    share(screen, button);
    return ShadowToast.getTextOfLatestToast();
  }

  /** The saved collage goes to each platform; a platform whose app is absent says so. */
  @Test
  public void collageSharedToEachPlatform() throws Exception {
    CollageConfirmActivity screen = savedCollage();
    String path = screen.photoPath;
    int[] buttons = {unnamed.R.id.tv_share_wechat, unnamed.R.id.tv_share_wechat_moments, unnamed.R.id.tv_share_qq,
        unnamed.R.id.tv_share_sinaweibo, unnamed.R.id.tv_share_facebook, unnamed.R.id.tv_share_zhifubao,
        unnamed.R.id.tv_share_instagram, unnamed.R.id.tv_share_line};
    String[] absent = {"未安装微信", "未安装微信", "未安装QQ", "未安装新浪微博", "未安装Facebook", "未安装支付宝或版本过低",
        "未安装Instagram", "未安装LINE"};
    for (int i = 0; i < buttons.length; i++) {
      assertEquals(absent[i], toastAfter(screen, buttons[i]));
    }

    WXAPIFactory.wxAppSupportedVersion = 0x21020001;
    install("com.tencent.mm");
    share(screen, unnamed.R.id.tv_share_wechat_moments);
    SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.lastReq;
    assertEquals(1, moments.scene);
    assertEquals(path, ((WXImageObject) moments.message.mediaObject).imagePath);
    assertEquals(app.getString(R.string.app_name), moments.message.title);
    install("com.tencent.mobileqq");
    share(screen, unnamed.R.id.tv_share_qq);
    assertEquals(path, Tencent.lastShareParams.getString("imageLocalUrl"));
    WeiboShareSDK.weiboAppSupportAPI = 10351;
    install("com.sina.weibo");
    share(screen, unnamed.R.id.tv_share_sinaweibo);
    assertTrue(((SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest).multiMessage.imageObject.imageData.length > 0);
    APAPIFactory.installed = true;
    share(screen, unnamed.R.id.tv_share_zhifubao);
    SendMessageToZFB.Req alipay = (SendMessageToZFB.Req) APAPIFactory.lastReq;
    assertEquals(path, ((APImageObject) alipay.message.mediaObject).imagePath);

    for (String app2 : new String[] {"com.instagram.android", "jp.naver.line.android"}) {
      install(app2);
      share(screen, app2.startsWith("jp") ? unnamed.R.id.tv_share_line : unnamed.R.id.tv_share_instagram);
      Intent send = shadowOf(app).getNextStartedActivity();
      assertEquals(app2, send.getPackage());
      assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
    install("com.facebook.katana");
    share(screen, unnamed.R.id.tv_share_facebook);
    assertEquals("com.facebook.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    // The device's app chooser (Robolectric's package manager has none).
    ComponentName chooserScreen = new ComponentName("android", "com.android.internal.app.ChooserActivity");
    IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooserScreen);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooserScreen, filter);
    share(screen, unnamed.R.id.tv_share_other_photo);
    Intent chooser = shadowOf(app).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

    share(screen, unnamed.R.id.tv_share_cloud_album);
    assertEquals(com.renvozo.cloudphotos.galleryActivity.LauncherActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }
}

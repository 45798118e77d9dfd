package com.renvozo.libmtsns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import com.renvozo.boxxcam.activity.WeiboEntityActivity;
import com.renvozo.boxxcam.wxapi.WXEntryActivity;
import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import unnamed.ImageShare;
import unnamed.ResultCallback;

// Rules the share job rests on: WeChat's thumbnail limit, the result codes and the apps' answers.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
  private final Context app = RuntimeEnvironment.getApplication();

  /** A big noisy photo goes to WeChat with a thumbnail under WeChat's 32 KB limit. */
  @Test
  public void weixinThumbnailUnderLimit() throws Exception {
    BufferedImage photo = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
    Random random = new Random(9);
    for (int y = 0; y < photo.getHeight(); y++) {
      for (int x = 0; x < photo.getWidth(); x++) {
        photo.setRGB(x, y, random.nextInt());
      }
    }
    File file = new File(app.getCacheDir(), "big.jpg");
    ImageIO.write(photo, "jpg", file);
    PackageInfo weixin = new PackageInfo();
    weixin.packageName = "com.tencent.mm";
    shadowOf(app.getPackageManager()).installPackage(weixin);
    WXAPIFactory.wxAppSupportedVersion = 0x21020001;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ImageShare share = new ImageShare();
    share.imagePath = file.getPath();
    ShareManager.getPlatform(activity, PlatformWeixin.class).doAction(share);
    byte[] thumb = ((SendMessageToWX.Req) WXAPIFactory.lastReq).message.thumbData;
    assertTrue(thumb.length > 0 && thumb.length <= 32768);
  }

  /** WeChat's answer: done for Moments or a friend tells which, any error code is a failure. */
  @Test
  public void weixinAnswers() {
    List<Integer> results = new ArrayList<>();
    WXEntryActivity.setResultCallback(new ResultCallback() {
      @Override public void onShareSuccess(int type) { results.add(type); }
      @Override public void onShareFailed() { results.add(-1); }
    });
    answer(0, "line_img1");
    answer(0, "friend_img2");
    answer(-2, "line_img3");
    assertEquals(List.of(3, 2, -1), results);
  }

  private void answer(int errCode, String transaction) {
    Intent intent = new Intent(app, WXEntryActivity.class).putExtra("wx_resp_type", 2)
        .putExtra("wx_errcode", errCode).putExtra("wx_transaction", transaction);
    assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
  }

  /** The Weibo app's answer reaches the platform that shared: 0 done, 1 cancelled, 2 failed. */
  @Test
  public void weiboAnswers() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<Integer> results = new ArrayList<>();
    Platform weibo = ShareManager.getPlatform(activity, PlatformWeiboSSOShare.class);
    weibo.setPlatformActionListener(new PlatformActionListener() {
      @Override public void onStatus(Platform platform, int action, ResultMsg msg, Object... objects) {
        results.add(msg.getResultCode());
      }
      @Override public void onCancel(Platform platform, int action) { results.add(1); }
    });
    for (int errCode = 0; errCode < 3; errCode++) {
      Intent intent = new Intent(app, WeiboEntityActivity.class).putExtra("_weibo_resp_errcode", errCode);
      assertTrue(Robolectric.buildActivity(WeiboEntityActivity.class, intent).setup().get().isFinishing());
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(List.of(0, 1, -1011), results);
  }
}

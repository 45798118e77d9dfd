package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.renvozo.ad.AdView;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.service.DownLoadService;
import com.umeng.analytics.MobclickAgent;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import unnamed.DialogFactory;
import unnamed.WebViewOpenListener;

// Web pages. The zh-TW pull JSON on the local server holds a web popup (open_type 20) whose page links
// to the app's screens with wnxj:// links.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    assertTrue(done.getAsBoolean());
  }

  private static WebView shownPage() throws InterruptedException {
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.web_view) != null);
    return ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
  }

  /** The home screen's web popup shows the served page; each wnxj:// link on it opens the screen it names. */
  @Test
  @Config(qualifiers = "zh-rTW")
  public void webPopupLinksOpenTheirScreens() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(MainActivity.class).setup();   // the first start shows no popup
    Robolectric.buildActivity(MainActivity.class).setup();   // the second start shows the pulled popup
    WebView page = shownPage();
    Dialog popup = ShadowDialog.getLatestDialog();
    String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, Class<?>> screens = Map.of("wnxj://effect", EffectCameraActivity.class,
        "wnxj://selfie", SelfieCameraActivity.class, "wnxj://collage", CollageCameraActivity.class);
    Matcher link = Pattern.compile("href=\"(wnxj://[^\"]+)\"").matcher(html);
    int tapped = 0;
    while (link.find()) {   // the user taps the link
      assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
      assertEquals(screens.get(link.group(1)).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
      tapped++;
    }
    assertEquals(3, tapped);
    assertFalse(popup.isShowing());
  }

  /** A popup's other links: market:// goes to the store, an http link is downloaded, an unknown wnxj:// link stays in the page. */
  @Test
  public void webPopupOtherLinks() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    DialogFactory.showWebDialog(home, "http://images.example/push/web_1.html");
    WebView page = shownPage();
    WebViewClient client = shadowOf(page).getWebViewClient();
    shadowOf(app).clearNextStartedActivities();

    assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=com.renvozo.boxxcam"));
    Intent store = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(Uri.parse("market://details?id=com.renvozo.boxxcam"), store.getData());

    String apk = "http://api.vendor.example/boxxcam/apk/BoxxCam_2.apk";
    assertTrue(client.shouldOverrideUrlLoading(page, apk));
    Intent download = shadowOf(app).getNextStartedService();
    assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
    assertEquals(apk, download.getStringExtra("URL"));

    assertFalse(client.shouldOverrideUrlLoading(page, "wnxj://nothing"));
    assertEquals(null, shadowOf(app).getNextStartedActivity());
  }

  /** A popup's "open" button: the page opens in WebViewActivity, which follows the page's own links; back goes home. */
  @Test
  public void popupPageOpensInWebViewActivity() {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(app).clearNextStartedActivities();
    new WebViewOpenListener(home, "http://images.example/push/web_1.html").onConfirm(null);
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    WebView page = web.findViewById(R.id.webpage);
    assertEquals("http://images.example/push/web_1.html", shadowOf(page).getLastLoadedUrl());
    assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://images.example/ad/index_1.html"));
    web.findViewById(R.id.webview_back).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(web.isFinishing());
  }

  /** The home banner's ad: a tap opens its page from the local server and counts the ad's id. */
  @Test
  public void bannerAdOpensItsPage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup layout = home.findViewById(R.id.main_banner_layout);
    await(() -> layout.getChildCount() > 0 && ((AdView) layout.getChildAt(0)).getChildCount() > 0);
    shadowOf(app).clearNextStartedActivities();
    ((AdView) layout.getChildAt(0)).getChildAt(0).performClick();
    Intent page = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals(Uri.parse("http://images.example/ad/index_1.html"), page.getData());
    assertEquals("1", MobclickAgent.eventParams.get(MobclickAgent.events.lastIndexOf("ad_enter")).get("ad_enter"));
  }
}

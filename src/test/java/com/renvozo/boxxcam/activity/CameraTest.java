package com.renvozo.boxxcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.widget.DragAbleImageButton;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import stubserver.LocalServer;
import unnamed.EffectTabView;
import unnamed.PictureProcessor;
import unnamed.PreferenceUtils;

// The camera is the phone's (stubshadows.ShadowDeviceCamera); pictures go to the app's folder in DCIM.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private File folder;

  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  /** Like a phone: storage mounted, with room. */
  @Before
  public void storage() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    folder = new File(PictureProcessor.getPictureSaveDir());
  }

  /** Opens the camera screen behind a home button, and waits until its camera is ready. */
  private Activity openFromHome(int button) throws Exception {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(app).clearNextStartedActivities();
    home.findViewById(button).performClick();
    return open(shadowOf(app).getNextStartedActivity());
  }

  private Activity open(Intent intent) throws Exception {
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
    waitUntil(() -> false, 20);
    return activity;
  }

  private static void waitUntil(BooleanSupplier done, int steps) throws InterruptedException {
    for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }

  private File[] shoot(Activity camera) throws Exception {
    return click(camera, R.id.shutter_btn);
  }

  /** Clicks the button and waits until another picture is saved or the screen is done. */
  private File[] click(Activity camera, int button) throws Exception {
    int before = folder.list().length;
    camera.findViewById(button).performClick();
    waitUntil(() -> folder.list().length > before || camera.isFinishing(), 80);
    waitUntil(() -> camera.isFinishing() || Arrays.stream(folder.listFiles()).allMatch(CameraTest::readable), 20);
    return folder.listFiles();
  }

  private static boolean readable(File file) {
    try {
      return ImageIO.read(file) != null;
    } catch (Exception e) {
      return false;
    }
  }

  private static BufferedImage jpeg(File file) throws Exception {
    BufferedImage image = ImageIO.read(file);
    assertNotNull(file + " is no picture", image);
    return image;
  }

  /** The effect camera takes the filtered preview and saves it, upright, as a JPEG in the app's folder. */
  @Test
  public void effectCameraSavesPicture() throws Exception {
    Activity camera = openFromHome(R.id.main_effect_btn);
    File[] saved = shoot(camera);
    assertEquals(1, saved.length);
    assertTrue(saved[0].getName().matches("AC_[0-9_]+\\.jpg"));
    BufferedImage picture = jpeg(saved[0]);
    assertEquals(picture.getWidth() * 4 / 3, picture.getHeight(), 1);
  }

  /**
   * The built-in category 胶片 lists its effects; the one picked is the effect the camera takes pictures with, at
   * its strength, and 原图 none. (The picture is the GL preview's, which the GL stand-in leaves blank.)
   */
  @Test
  public void builtInEffectPickedFromItsCategory() throws Exception {
    BaseCameraActivity camera = (BaseCameraActivity) openFromHome(R.id.main_effect_btn);
    ViewGroup categories = camera.findViewById(R.id.effect_category_container);
    for (int i = 0; i < categories.getChildCount(); i++) {
      View category = categories.getChildAt(i);
      if ("胶片".equals(((TextView) category.findViewById(R.id.id_category_name)).getText().toString())) category.performClick();
    }
    ViewGroup items = camera.findViewById(R.id.effect_item_container);
    View back = camera.findViewById(R.id.btn_effect_back);   // clickable once the items have slid in
    waitUntil(() -> back.isClickable() && items.getChildCount() == 4
        && "经典LOMO".equals(((EffectTabView) items.getChildAt(3)).getName()), 40);
    assertEquals("原图", ((EffectTabView) items.getChildAt(0)).getName());
    items.getChildAt(2).performClick();
    waitUntil(() -> false, 5);
    assertEquals(106, camera.getCameraParams().filterId);
    assertEquals(0.8f, camera.getCameraParams().filterAlpha, 0.001f);
    items.getChildAt(0).performClick();
    assertEquals(0, camera.getCameraParams().filterId);
  }

  /** The selfie camera saves the camera's picture, turned upright and shrunk to the picture quality; and again. */
  @Test
  public void selfieCameraSavesPicture() throws Exception {
    SelfieCameraActivity camera = (SelfieCameraActivity) openFromHome(R.id.main_selfie_btn);
    File[] saved = shoot(camera);
    assertEquals(1, saved.length);
    BufferedImage picture = jpeg(saved[0]);
    assertEquals(480, picture.getWidth());
    assertEquals(640, picture.getHeight());
    assertTrue(camera.shutterButton.isEnabled());
    assertEquals(2, shoot(camera).length);
  }

  /** The collage camera takes one shot per cell, then the confirm screen composes and saves one picture, watermarked. */
  @Test
  public void collageComposesAndSaves() throws Exception {
    Activity camera = openFromHome(R.id.main_collage_btn);
    Intent confirm = null;
    for (int shot = 0; shot < 4 && confirm == null; shot++) {
      camera.findViewById(R.id.shutter_btn).performClick();
      waitUntil(() -> false, 20);
      confirm = shadowOf(app).getNextStartedActivity();
    }
    assertEquals(CollageConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    CollageConfirmActivity screen = (CollageConfirmActivity) open(confirm);
    assertEquals(0, folder.list().length);
    screen.findViewById(R.id.collage_save).performClick();
    waitUntil(() -> screen.photoPath != null, 80);
    assertEquals(folder, new File(screen.photoPath).getParentFile());
    assertEquals(1, folder.list().length);
    BufferedImage collage = jpeg(new File(screen.photoPath));
    assertEquals(960, collage.getWidth());
    assertEquals(640, collage.getHeight());
    // where the watermark's button stood over the picture on screen, the saved picture shows the watermark on the shot
    DragAbleImageButton mark = screen.watermarkButton;
    int[] button = new int[2], view = new int[2];
    mark.getLocationOnScreen(button);
    screen.imageView.getLocationOnScreen(view);
    RectF shown = screen.imageView.getImageRectF();
    int x = (int) ((button[0] - view[0] - shown.left + mark.getWidth() / 2f) / shown.width() * 960);
    int y = (int) ((button[1] - view[1] - shown.top + mark.getHeight() / 2f) / shown.height() * 640);
    BufferedImage watermark = ImageIO.read(app.getAssets().open(screen.watermarkController.getSelectedPath().replaceFirst("^assets/", "")));
    int p = watermark.getRGB(watermark.getWidth() / 2, watermark.getHeight() / 2), a = p >>> 24;
    int shot = collage.getRGB(x, 320) & 0xff;
    assertEquals(((p & 0xff) * a + shot * (255 - a)) / 255, collage.getRGB(x, y) & 0xff, 8);
  }

  /** Another app asks for a picture; it is written to the caller's EXTRA_OUTPUT (a content Uri, through the content
   *  resolver) and RESULT_OK returned. */
  @Test
  public void imageCaptureWritesCallersOutput() throws Exception {
    Uri out = Uri.parse("content://com.other.app.files/pictures/from-other-app.jpg");
    ByteArrayOutputStream written = new ByteArrayOutputStream();
    shadowOf(app.getContentResolver()).registerOutputStream(out, written);
    Intent ask = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out);
    String handler = app.getPackageManager().resolveActivity(ask, 0).activityInfo.name;
    Activity camera = open(new Intent(ask).setClassName(app, handler));
    shoot(camera);
    assertTrue(camera.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    assertEquals(0, folder.list().length);
    assertNotNull(ImageIO.read(new ByteArrayInputStream(written.toByteArray())));
  }

  /** Without mounted storage the shutter saves nothing and says why. */
  @Test
  public void noStorageSavesNothing() throws Exception {
    Activity camera = openFromHome(R.id.main_selfie_btn);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    shoot(camera);
    assertEquals(0, folder.list().length);
    assertEquals(app.getString(R.string.message_image_store_failed), ShadowToast.getTextOfLatestToast());
  }

  /** The 1:1 switch makes the picture square; without EXTRA_OUTPUT a picture for another app goes to the app's folder
   *  and the caller gets its small copy in the result's "data". */
  @Test
  public void squareSwitchAndCaptureWithoutOutput() throws Exception {
    Activity camera = open(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(app, SelfieCameraActivity.class));
    camera.findViewById(R.id.config_switch_flash).performClick();
    File[] saved = shoot(camera);
    assertEquals(1, saved.length);
    BufferedImage picture = jpeg(saved[0]);
    assertEquals(picture.getWidth(), picture.getHeight());
    assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    Bitmap small = shadowOf(camera).getResultIntent().getParcelableExtra("data");
    assertEquals(small.getWidth(), small.getHeight());
    assertTrue(small.getWidth() > 1 && small.getWidth() < picture.getWidth());
  }

  /** With the timer switched on in the option panel the shutter takes the picture after a 3 s countdown. */
  @Test
  public void timerTakesAfterCountdown() throws Exception {
    Activity camera = openFromHome(R.id.main_selfie_btn);
    camera.findViewById(R.id.switch_btn).performClick();
    View timer = camera.findViewById(R.id.config_switch_timer);
    assertTrue(timer.isShown());
    timer.performClick();
    camera.findViewById(R.id.shutter_btn).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    Thread.sleep(500);
    assertEquals(0, folder.list().length);
    waitUntil(() -> folder.list().length > 0, 60);
    assertEquals(1, folder.list().length);
  }

  /** With the front camera's auto mirror off the selfie is saved flipped left to right. */
  @Test
  public void selfieWithoutAutoMirrorIsFlipped() throws Exception {
    PreferenceUtils.putBoolean("settings", "front_camera_auto_mirror", false);
    BufferedImage frame = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = frame.createGraphics();
    g.setColor(java.awt.Color.WHITE);
    g.fillRect(640, 0, 640, 960);
    g.dispose();
    java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
    ImageIO.write(frame, "jpg", jpeg);
    Activity camera = openFromHome(R.id.main_selfie_btn);
    stubshadows.ShadowDeviceCamera.nextPicture = jpeg.toByteArray();
    BufferedImage picture = jpeg(shoot(camera)[0]);
    int h = picture.getHeight() / 2;
    assertTrue((picture.getRGB(5, h) & 0xff) > 200);
    assertTrue((picture.getRGB(picture.getWidth() - 5, h) & 0xff) < 50);
  }
}

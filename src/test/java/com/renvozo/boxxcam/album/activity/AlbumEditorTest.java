package com.renvozo.boxxcam.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.TextView;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubhost.DeviceMediaStore;
import stubserver.LocalServer;

// The camera screen's openAlbum() starts AlbumActivity with FirstInGallery and HOME_ACTIVITY; the tests start it
// with that intent. The device draws each frame (Robolectric does not), which the editor's views need for their size.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AlbumEditorTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  @Before public void device() { DeviceMediaStore.install(); }

  /** The album opens on the camera folder's photos; back lists the folders; a folder lists its photos; delete. */
  @Test
  public void albumListsBucketsAndPhotos() throws Exception {
    photo("DCIM/Camera", "a.jpg", 400, 300, 0xff336699);
    photo("Pictures", "b.jpg", 200, 200, 0xff336699);
    photo("Pictures", "c.jpg", 300, 200, 0xff336699);
    AlbumActivity album = openAlbum();
    assertEquals("1/1", title(album));
    ViewGroup pages = album.findViewById(R.id.gallery);
    assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    album.findViewById(R.id.back).performClick();
    settle(album);
    assertEquals(album.getString(R.string.photo_album), title(album));
    AdapterView<?> buckets = album.findViewById(R.id.bucket_list);
    assertEquals(2, buckets.getCount());
    assertEquals("Pictures2", texts(buckets.getChildAt(1)));
    click(buckets, 1);
    settle(album);
    assertEquals("Pictures", title(album));
    AdapterView<?> grid = album.findViewById(R.id.grid_view);
    assertEquals(2, grid.getCount());
    click(grid, 1);
    for (int i = 0; i < 40 && !"2/2".equals(title(album)); i++) settle(album);   // the folder's photos load in the background
    assertEquals("2/2", title(album));
    album.findViewById(R.id.btn_delete).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
    settle(album);
    assertEquals("1/1", title(album));
    assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/b.jpg").exists());
  }

  /** Open a photo -> rotate 90 -> crop 1:1 -> undo once -> save: a new 300x400 picture beside the original. */
  @Test
  public void editorRotatesCropsUndoesAndSaves() throws Exception {
    String path = photo("DCIM/Camera", "a.jpg", 400, 300, 0xff336699);
    EditorActivity editor = openEditor(openAlbum(), path);
    rotateClockwise(editor);
    assertEquals(1, editor.historyCount);
    clickMode(editor, R.id.iv_cut);
    editor.findViewById(R.id.radio_ratio_11).performClick();
    confirm(editor);
    assertEquals(editor.sourceBitmap.getWidth(), editor.sourceBitmap.getHeight());
    assertEquals(2, editor.historyCount);
    editor.findViewById(R.id.undo_btn).performClick();
    settle(editor);
    assertTrue(editor.sourceBitmap.getHeight() > editor.sourceBitmap.getWidth());
    editor.findViewById(R.id.save_btn).performClick();
    settle(editor);
    assertTrue(editor.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    File[] saved = new File(path).getParentFile().listFiles((d, n) -> n.startsWith("AC_"));
    assertEquals(1, saved.length);
    BitmapFactory.Options size = new BitmapFactory.Options();
    size.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(saved[0].getPath(), size);
    assertEquals(300, size.outWidth);
    assertEquals(400, size.outHeight);
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    try (Cursor c = editor.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?",
        new String[] {saved[0].getPath()}, null)) {
      assertEquals(1, c.getCount());
    }
  }

  /** Undo stack: undo/redo walk the states, a new step drops the redo states, a new picture starts a new history. */
  @Test
  public void undoStackRules() throws Exception {
    String path = photo("DCIM/Camera", "a.jpg", 400, 300, 0xff336699);
    AlbumActivity album = openAlbum();
    EditorActivity editor = openEditor(album, path);
    View undo = editor.findViewById(R.id.undo_btn), redo = editor.findViewById(R.id.redo_btn);
    int wide = editor.sourceBitmap.getWidth(), high = editor.sourceBitmap.getHeight();
    rotateClockwise(editor);
    rotateClockwise(editor);
    undo.performClick();
    settle(editor);
    assertEquals(high, editor.sourceBitmap.getWidth());
    undo.performClick();
    settle(editor);
    assertEquals(wide, editor.sourceBitmap.getWidth());
    assertFalse(com.mt.mtxx.operate.MTOperate.getCosmesisControl().isCanUndo());
    redo.performClick();
    settle(editor);
    assertEquals(high, editor.sourceBitmap.getWidth());
    rotateClockwise(editor);
    assertFalse(com.mt.mtxx.operate.MTOperate.getCosmesisControl().isCanRedo());
    assertEquals(wide, editor.sourceBitmap.getWidth());
    EditorActivity next = openEditor(album, path);
    assertFalse(com.mt.mtxx.operate.MTOperate.getCosmesisControl().isCanUndo());
    assertEquals(0, next.historyCount);
  }

  /** Rotate: a turn undone before confirming adds no step; a clockwise turn puts the top-left corner top-right. */
  @Test
  public void rotateRules() throws Exception {
    String path = photo("DCIM/Camera", "a.jpg", 400, 300, 0xff0000ff);
    Bitmap marked = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    marked.eraseColor(0xff0000ff);
    for (int y = 0; y < 100; y++) for (int x = 0; x < 100; x++) marked.setPixel(x, y, 0xffff0000);
    try (FileOutputStream out = new FileOutputStream(path)) { marked.compress(Bitmap.CompressFormat.PNG, 100, out); }
    EditorActivity editor = openEditor(openAlbum(), path);
    clickMode(editor, R.id.iv_rotate);
    editor.findViewById(R.id.rotate_panel_clockwise_iv).performClick();
    settle(editor);
    editor.findViewById(R.id.rotate_panel_anticlockwise_iv).performClick();
    confirm(editor);
    assertEquals(0, editor.historyCount);
    assertFalse(editor.findViewById(R.id.save_btn).isEnabled());
    rotateClockwise(editor);
    Bitmap shown = editor.sourceBitmap;
    assertEquals(0xffff0000, shown.getPixel(shown.getWidth() - 5, 5));
    assertEquals(0xff0000ff, shown.getPixel(5, 5));
    assertTrue(editor.findViewById(R.id.save_btn).isEnabled());
  }

  /** Crop: a ratio whose largest frame is below the minimum crop size locks the confirm button; 1:1 unlocks it. */
  @Test
  public void cropRules() throws Exception {
    String path = photo("DCIM/Camera", "a.jpg", 400, 120, 0xff336699);
    EditorActivity editor = openEditor(openAlbum(), path);
    clickMode(editor, R.id.iv_cut);
    editor.findViewById(R.id.radio_ratio_23).performClick();
    settle(editor);
    assertFalse(editor.confirmButton.isEnabled());
    assertEquals(editor.getString(R.string.edit_cut_view), ShadowToast.getTextOfLatestToast());
    editor.findViewById(R.id.radio_ratio_11).performClick();
    confirm(editor);
    assertEquals(editor.sourceBitmap.getHeight(), editor.sourceBitmap.getWidth(), 1); // the frame's halves are whole pixels
  }

  /** Colour mixing: raising the brightness bar brightens the picture once confirmed; undo takes it back. */
  @Test
  public void colourMixingAndUndo() throws Exception {
    String path = photo("DCIM/Camera", "a.jpg", 400, 300, 0xff336699);
    EditorActivity editor = openEditor(openAlbum(), path);
    int before = editor.sourceBitmap.getPixel(10, 10);
    clickMode(editor, R.id.iv_color);
    View bright = editor.findViewById(R.id.seekbar_modify_panel_bright);
    float x = bright.getWidth() * 0.8f;
    bright.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
    bright.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    confirm(editor);
    int after = editor.sourceBitmap.getPixel(10, 10);
    assertTrue(Color.red(after) > Color.red(before) && Color.blue(after) > Color.blue(before));
    editor.findViewById(R.id.undo_btn).performClick();
    settle(editor);
    assertEquals(before, editor.sourceBitmap.getPixel(10, 10));
  }

  /** Effects: a built-in effect picked from its category (复古 -> 流年) shows and is saved; 原图 shows the photo as it was. */
  @Test
  public void editorAppliesBuiltInEffect() throws Exception {
    String path = photo("DCIM/Camera", "a.jpg", 400, 300, 0xff336699);
    EditorActivity editor = openEditor(openAlbum(), path);
    int before = editor.sourceBitmap.getPixel(10, 10);
    clickMode(editor, R.id.iv_effect);
    ViewGroup categories = editor.findViewById(R.id.effect_category_container);
    for (int i = 0; i < categories.getChildCount(); i++) {
      if ("复古".equals(texts(categories.getChildAt(i)))) categories.getChildAt(i).performClick();
    }
    settle(editor);
    ViewGroup items = editor.findViewById(R.id.effect_item_container);
    assertEquals("原图复古流年1970", texts(items));
    items.getChildAt(2).performClick();
    settle(editor);
    assertTrue(editor.previewBitmap.getPixel(10, 10) != before);
    items.getChildAt(0).performClick();
    settle(editor);
    assertEquals(before, editor.previewBitmap.getPixel(10, 10));
    items.getChildAt(2).performClick();
    confirm(editor);
    editor.findViewById(R.id.save_btn).performClick();
    settle(editor);
    File[] saved = new File(path).getParentFile().listFiles((d, n) -> n.startsWith("AC_"));
    int after = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(10, 10);
    assertTrue(Math.abs(Color.blue(after) - Color.blue(before)) > 20);
  }

  /** Photo list: a photo much wider than high asks before opening; a photo whose file is gone is not opened. */
  @Test
  public void photoListRules() throws Exception {
    photo("Pictures", "wide.jpg", 800, 200, 0xff336699);
    new File(photo("Pictures", "gone.jpg", 200, 200, 0xff336699)).delete();
    AlbumActivity album = openAlbum(); // no photo in the camera folder: the album goes back to the folders
    click(album.findViewById(R.id.bucket_list), 0);
    settle(album);
    AdapterView<?> grid = album.findViewById(R.id.grid_view);
    click(grid, 0);
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains(album.getString(R.string.preview_photo)));
    ShadowDialog.getLatestDialog().dismiss();
    click(grid, 1);
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains(album.getString(R.string.out_of_photo_size_alert)));
    settle(album);
    assertEquals("Pictures", title(album));
  }

  // ---- helpers

  static int added;

  /** A real image file on the sdcard and its MediaStore row, as the camera or a download would leave them. */
  public static String photo(String dir, String name, int w, int h, int color) throws Exception {
    File f = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
    f.getParentFile().mkdirs();
    Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bm.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.JPEG, 90, out); }
    ContentValues v = new ContentValues();
    v.put(Media.DATA, f.getPath());
    v.put(Media.MIME_TYPE, "image/jpeg");
    v.put(Media.DATE_ADDED, 1700000000 + added++);
    RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
    return f.getPath();
  }

  /** Home -> effect camera -> its album thumbnail (BaseCameraActivity.openAlbum). */
  public static AlbumActivity openAlbum() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_effect_btn).performClick();
    ActivityController<EffectCameraActivity> camera = Robolectric.buildActivity(EffectCameraActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    settle(camera.get());
    camera.get().findViewById(R.id.thumbnail).performClick();
    camera.pause().stop();   // the album covers the camera
    AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    settle(album);
    return album;
  }

  /** The album's big preview of the camera folder -> edit button -> the editor with that photo loaded. */
  public static EditorActivity openEditor(AlbumActivity album, String path) throws Exception {
    album.findViewById(R.id.btn_edit).performClick();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(path, intent.getStringExtra("URL"));
    EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    settle(editor);
    return editor;
  }

  public static void rotateClockwise(EditorActivity editor) throws Exception {
    clickMode(editor, R.id.iv_rotate);
    editor.findViewById(R.id.rotate_panel_clockwise_iv).performClick();
    confirm(editor);
  }

  static void clickMode(EditorActivity editor, int button) throws Exception {
    editor.findViewById(button).performClick();
    settle(editor);
  }

  static void confirm(EditorActivity editor) throws Exception {
    settle(editor);
    editor.findViewById(R.id.ib_confirm).performClick();
    settle(editor);
  }

  static void click(AdapterView<?> list, int position) {
    list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
  }

  static String title(AlbumActivity album) {
    return ((TextView) album.findViewById(R.id.title_text)).getText().toString();
  }

  static String texts(View v) {
    if (v instanceof TextView) return ((TextView) v).getText().toString();
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
    }
    return sb.toString();
  }

  /** Runs the main looper and the background loaders, drawing a frame of the screen each time as the device does. */
  public static void settle(Activity activity) throws InterruptedException {
    for (int i = 0; i < 8; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
      View root = activity.getWindow().getDecorView();
      root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
      Thread.sleep(75);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}

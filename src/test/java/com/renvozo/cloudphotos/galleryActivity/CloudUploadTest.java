package com.renvozo.cloudphotos.galleryActivity;

import static com.renvozo.cloudphotos.galleryActivity.CloudAlbumTest.click;
import static com.renvozo.cloudphotos.galleryActivity.CloudAlbumTest.logIn;
import static com.renvozo.cloudphotos.galleryActivity.CloudAlbumTest.next;
import static com.renvozo.cloudphotos.galleryActivity.CloudAlbumTest.rows;
import static com.renvozo.cloudphotos.galleryActivity.CloudAlbumTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.renvozo.boxxcam.album.activity.AlbumEditorTest;
import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.cloudphotos.R;
import de.greenrobot.event.EventBus;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadService;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubhost.DeviceMediaStore;
import stubserver.AccountServices;
import stubserver.CloudServices;
import stubserver.LocalServer;

/** The cloud album's uploads and downloads from the home screen, against the local cloud and storage. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {
  static final long USER = 7;

  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  @Before public void clear() {
    AccountServices.reset();
    CloudServices.reset();
    LocalServer.requests.clear();
    AccountServices.Account a = new AccountServices.Account();
    a.id = USER;
    a.phoneCc = "86";
    a.phone = "13600136000";
    a.password = "cloud123";
    a.name = "Cloud_User";
    AccountServices.accounts.put(USER, a);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    DeviceMediaStore.install();
    DBHelperUpload.clearAllData();  // the app's store outlives a test in this process
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);  // nor may the screens of an earlier test listen
    ReflectionHelpers.setStaticField(UploadService.class, "activeTaskCount", 0);  // nor its uploads still count as running
    ReflectionHelpers.<java.util.List<?>>getStaticField(UploadService.class, "waitingItems").clear();
    ReflectionHelpers.<java.util.List<?>>getStaticField(UploadService.class, "retryItems").clear();
    wifi(true);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  /** The device on Wi-Fi, or on the mobile network. */
  static void wifi(boolean on) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(info, "mTypeName", on ? "WIFI" : "MOBILE");
    shadowOf(cm).setActiveNetworkInfo(info);
  }

  static int added;

  /** A real photo on the sdcard with its MediaStore row. */
  static File photo(String name, int color) throws Exception {
    File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
    f.getParentFile().mkdirs();
    Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    bm.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.JPEG, 90, out); }
    ContentValues v = new ContentValues();
    v.put(Media.DATA, f.getPath());
    v.put(Media.MIME_TYPE, "image/jpeg");
    v.put(Media.SIZE, f.length());
    v.put(Media.DATE_ADDED, 1700000000 + added++);
    RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
    return f;
  }

  /** Runs the services the app started, as the system would. */
  static void runServices() {
    Application app = RuntimeEnvironment.getApplication();
    Intent i;
    while ((i = shadowOf(app).getNextStartedService()) != null) {
      try {
        Class<? extends android.app.Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class);
        Robolectric.buildService(cls, i).create().startCommand(0, 1);
      } catch (ClassNotFoundException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Two photos picked on the upload screen land in the default album on the server, as they were. */
  @Test
  public void selectedPhotosUploaded() throws Exception {
    File one = photo("one.jpg", 0xff3366aa), two = photo("two.jpg", 0xffaa6633);
    GalleryMainActivity gallery = logIn();
    upload(gallery, 2, select -> assertTrue(select.uploadPopup.isShowing()));

    CloudServices.Store cloud = CloudServices.store(USER);
    waitFor(() -> cloud.media.size() == 2);
    Set<String> names = new HashSet<>();
    for (CloudServices.Media m : cloud.media) {
      names.add(m.localFilename);
      assertEquals(CloudServices.byName(cloud, "默认相册").id, m.albumId);
      File local = m.localFilename.equals("one.jpg") ? one : two;
      assertArrayEquals(Files.readAllBytes(local.toPath()), CloudServices.files.get(m.file));
    }
    assertEquals(Set.of("one.jpg", "two.jpg"), names);
    waitFor(() -> rows(gallery, R.id.sort_date_view) == 1);  // both in the album's first row
  }

  /** Upload into another album: the upload screen's album choice (UpAlbumActivity) sends the photo there. */
  @Test
  public void photoUploadedIntoChosenAlbum() throws Exception {
    photo("trip.jpg", 0xff3366aa);
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Album trip = new CloudServices.Album();
    trip.id = "900";
    trip.name = "旅行";
    cloud.albums.add(trip);
    upload(logIn(), 1, select -> {
      click(select.albumNameView);
      Intent choose = shadowOf(select).getNextStartedActivity();
      UpAlbumActivity albums = Robolectric.buildActivity(UpAlbumActivity.class, choose).setup().get();
      ListView list = ((PullToRefreshListView) albums.findViewById(R.id.album_list)).getRefreshableView();
      waitFor(() -> row(list, "旅行") != null);
      click(row(list, "旅行").findViewById(R.id.btn_select_album));
      click(albums.findViewById(R.id.btn_ok));
      shadowOf(select).receiveResult(choose, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
      waitFor(() -> select.uploadPopup.isShowing() && "旅行".equals(select.albumNameView.getText().toString()));
    });
    waitFor(() -> cloud.media.size() == 1);
    assertEquals("900", cloud.media.get(0).albumId);
  }

  /** Without a mounted sdcard the upload screen says so and closes. */
  @Test
  public void uploadScreenWithoutSdcardCloses() throws Exception {
    GalleryMainActivity gallery = logIn();
    waitFor(() -> gallery.findViewById(R.id.btn_upload_f) != null && gallery.findViewById(R.id.btn_upload_f).isShown());
    click(gallery.findViewById(R.id.btn_upload_f));
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    assertTrue(select.isFinishing());
    assertEquals(select.getString(R.string.cloudphotos_no_sdcard), ShadowToast.getTextOfLatestToast());
  }

  /** The row of LIST that shows the album NAME, or null. */
  static View row(ListView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView label = list.getChildAt(i).findViewById(R.id.label_album_name);
      if (label != null && name.equals(label.getText().toString())) return list.getChildAt(i);
    }
    return null;
  }

  /** Picks the photos on the upload screen and starts their upload. */
  static void upload(GalleryMainActivity gallery, int count) throws Exception {
    upload(gallery, count, select -> { });
  }

  /** A step on the upload screen. */
  interface Step {
    void run(PhotoSelectActivity select) throws Exception;
  }

  /** The same, doing BEFORE_START once the photos are picked and the upload popup is open. */
  static void upload(GalleryMainActivity gallery, int count, Step beforeStart) throws Exception {
    waitFor(() -> gallery.findViewById(R.id.btn_upload_f) != null && gallery.findViewById(R.id.btn_upload_f).isShown());
    click(gallery.findViewById(R.id.btn_upload_f));
    PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    GridView grid = select.findViewById(R.id.selectList);
    waitFor(() -> grid.getAdapter().getCount() == count);
    for (int i = 0; i < count; i++) grid.performItemClick(null, i, 0);
    click(select.findViewById(R.id.btn_upload));
    beforeStart.run(select);
    click(select.startUploadLabel);
    runServices();
  }

  /** An upload the storage refuses shows as failed in the task list; "start all" there uploads it. */
  @Test
  public void failedUploadListedAndRetried() throws Exception {
    photo("fail.jpg", 0xff3366aa);
    CloudServices.storageUp = false;
    GalleryMainActivity gallery = logIn();
    upload(gallery, 1);
    waitFor(() -> DBHelperUpload.getAllReadyUploadItem().size() == 1 && DBHelperUpload.getAllReadyUploadItem().get(0).getStatus() == 5);

    click(gallery.findViewById(R.id.task_tip));
    TaskManagerActivity tasks = Robolectric.buildActivity(TaskManagerActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    ListView list = tasks.findViewById(R.id.listview);
    assertEquals(2, list.getAdapter().getCount());  // the "on going" title and the failed item
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("上传失败", ((TextView) row.findViewById(R.id.status)).getText().toString());

    CloudServices.storageUp = true;
    click(tasks.findViewById(R.id.action_bar_right_label));
    assertTrue(CloudAlbumTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部开始"));
    shadowOf(Looper.getMainLooper()).idle();
    runServices();
    CloudServices.Store cloud = CloudServices.store(USER);
    waitFor(() -> cloud.media.size() == 1);
    assertEquals("fail.jpg", cloud.media.get(0).localFilename);
    waitFor(() -> DBHelperUpload.getAllReadyUploadItem().isEmpty());
  }

  /** Upload, Wi-Fi only (on by default): Wi-Fi lost while uploading stops the uploads; they go on when Wi-Fi is back. */
  @Test
  public void wifiOnlyUploadWaitsForWifi() throws Exception {
    photo("a.jpg", 0xff3366aa);
    photo("b.jpg", 0xff33aa66);
    photo("c.jpg", 0xffaa3366);
    CloudServices.tokenGate = new CountDownLatch(1);
    GalleryMainActivity gallery = logIn();
    upload(gallery, 3);
    waitFor(() -> LocalServer.requests.stream().anyMatch(r -> r.path.equals("/medias/upload_token.json")));
    wifi(false);
    CloudServices.tokenGate.countDown();
    waitFor(() -> DBHelperUpload.getAllReadyUploadItem().stream().filter(i -> i.getStatus() == 4).count() == 3);
    CloudServices.Store cloud = CloudServices.store(USER);
    assertEquals(0, cloud.media.size());

    runServices();  // the service that waits for Wi-Fi
    wifi(true);
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    runServices();
    waitFor(() -> cloud.media.size() == 3);
  }

  /** Auto-backup (on by default once signed in): a photo edited and saved in the album goes to the cloud. */
  @Test
  public void editedPhotoBackedUp() throws Exception {
    logIn();
    String path = AlbumEditorTest.photo("DCIM/Camera", "a.jpg", 400, 300, 0xff336699);
    EditorActivity editor = AlbumEditorTest.openEditor(AlbumEditorTest.openAlbum(), path);
    AlbumEditorTest.rotateClockwise(editor);
    editor.findViewById(com.renvozo.boxxcam.R.id.save_btn).performClick();
    AlbumEditorTest.settle(editor);
    runServices();
    CloudServices.Store cloud = CloudServices.store(USER);
    waitFor(() -> cloud.media.size() == 1);
    File saved = new File(path).getParentFile().listFiles((d, n) -> n.startsWith("AC_"))[0];
    assertEquals(saved.getName(), cloud.media.get(0).localFilename);
    assertArrayEquals(Files.readAllBytes(saved.toPath()), CloudServices.files.get(cloud.media.get(0).file));
  }

  /** Queue rule: a picked photo whose file is gone by the time its turn comes fails without asking the server; the rest go on. */
  @Test
  public void missingFileFailsAndQueueGoesOn() throws Exception {
    File gone = photo("gone.jpg", 0xff3366aa);
    photo("kept.jpg", 0xff33aa66);
    GalleryMainActivity gallery = logIn();
    upload(gallery, 2, select -> gone.delete());
    CloudServices.Store cloud = CloudServices.store(USER);
    waitFor(() -> cloud.media.size() == 1);
    assertEquals("kept.jpg", cloud.media.get(0).localFilename);
    waitFor(() -> DBHelperUpload.getAllReadyUploadItem().size() == 1 && DBHelperUpload.getAllReadyUploadItem().get(0).getStatus() == 5);
    assertEquals(5, (int) DBHelperUpload.getAllReadyUploadItem().get(0).getStatus());
    assertEquals(gone.getPath(), DBHelperUpload.getAllReadyUploadItem().get(0).getPath());
    assertEquals(1, LocalServer.requests.stream().filter(r -> r.path.equals("/medias/upload_token.json")).count());
  }

  /** Cloud photo -> its page -> download: the tasks' download tab lists it; then ROW's view of that task. */
  static View download() throws Exception {
    GalleryMainActivity gallery = logIn();
    click(firstPhoto(gallery).findViewById(R.id.btn_download));
    runServices();
    waitFor(() -> DBHelperUpload.getAllReadyDownloadItem().stream().allMatch(i -> i.getStatus() == 5));  // done, or not found
    click(gallery.findViewById(R.id.task_tip));
    TaskManagerActivity tasks = next(gallery, TaskManagerActivity.class);
    click(tasks.findViewById(R.id.download));
    ListView list = tasks.findViewById(R.id.listview);
    assertEquals(2, list.getAdapter().getCount());  // a title and the task
    return list.getAdapter().getView(1, null, list);
  }

  /** The device's camera folder, where downloads go. */
  static File camera() {
    File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    camera.mkdirs();
    return camera;
  }

  /** The page of the album's first photo. */
  static PhotoDetailActivity firstPhoto(GalleryMainActivity gallery) throws Exception {
    waitFor(() -> rows(gallery, R.id.sort_date_view) == 1);
    ListView grid = ((PullToRefreshListView) gallery.findViewById(R.id.sort_date_view)).getRefreshableView();
    click(grid.getChildAt(1).findViewById(R.id.imgView_photo_f));
    return next(gallery, PhotoDetailActivity.class);
  }

  /** A cloud photo downloaded from its page lands in DCIM/Camera, made for it, as it was; the task list shows
   *  it done. */
  @Test
  public void photoDownloadedFromItsPage() throws Exception {
    byte[] original = new byte[300_000];
    new Random(1).nextBytes(original);
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Media m = CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 1000, null, original);
    assertTrue(!new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").exists());
    View row = download();
    File saved = new File(camera(), m.localFilename);
    assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
    assertEquals("下载完成", ((TextView) row.findViewById(R.id.album)).getText().toString());
    row.performClick();  // the downloaded photo opens from the list
    UploadImageViewActivity shown = Robolectric.buildActivity(UploadImageViewActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    assertEquals(saved.getName(), ((TextView) shown.findViewById(R.id.main_title)).getText().toString());
  }

  /** Download, several at once: two photos picked in the album -> download: both land in DCIM/Camera as they were. */
  @Test
  public void pickedPhotosDownloaded() throws Exception {
    byte[] a = new byte[2000], b = new byte[3000];
    new Random(3).nextBytes(a);
    new Random(4).nextBytes(b);
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Media ma = CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 1000, null, a);
    CloudServices.Media mb = CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 2000, null, b);
    File camera = camera();
    GalleryMainActivity gallery = logIn();
    waitFor(() -> rows(gallery, R.id.sort_date_view) == 1);
    click(gallery.findViewById(R.id.btn_multi_choose));
    View row = ((PullToRefreshListView) gallery.findViewById(R.id.sort_date_view)).getRefreshableView().getChildAt(1);
    click(row.findViewById(R.id.imgView_photo_f));
    click(row.findViewById(R.id.imgView_photo_s));
    click(gallery.findViewById(R.id.btn_download));
    runServices();
    waitFor(() -> DBHelperUpload.getAllDownloadItem().size() == 2);
    assertArrayEquals(a, Files.readAllBytes(new File(camera, ma.localFilename).toPath()));
    assertArrayEquals(b, Files.readAllBytes(new File(camera, mb.localFilename).toPath()));
  }

  /** Wi-Fi only rule for downloads: a photo over 10 MB on the mobile network asks first; "continue" downloads it. */
  @Test
  public void largeDownloadOnMobileAsksFirst() throws Exception {
    byte[] big = new byte[11 << 20];
    new Random(5).nextBytes(big);
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Media m = CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 1000, null, big);
    GalleryMainActivity gallery = logIn();
    PhotoDetailActivity detail = firstPhoto(gallery);
    wifi(false);
    click(detail.findViewById(R.id.btn_download));
    assertTrue(DBHelperUpload.getAllReadyDownloadItem().isEmpty());  // nothing queued before the answer
    assertTrue(CloudAlbumTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
    runServices();
    waitFor(() -> DBHelperUpload.getAllDownloadItem().size() == 1);
    File saved = new File(camera(), m.localFilename);
    assertArrayEquals(big, Files.readAllBytes(saved.toPath()));
  }

  /** Download rule: a photo gone from the cloud fails as not found; its button then says so once and goes away. */
  @Test
  public void downloadOfPhotoGoneFromCloudSaysSo() throws Exception {
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Media m = CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 1000, null, new byte[10]);
    CloudServices.files.remove(m.file);
    View row = download();
    assertEquals("下载失败", ((TextView) row.findViewById(R.id.status)).getText().toString());
    click(row.findViewById(R.id.progeress));
    assertEquals("云端文件已不存在", ShadowToast.getTextOfLatestToast());
    assertEquals(View.INVISIBLE, row.findViewById(R.id.progeress).getVisibility());
    assertEquals(6, (int) DBHelperUpload.getAllReadyDownloadItem().get(0).getStatus());
    assertTrue(!new File(camera(), m.localFilename).exists());
  }

  /** Queue rule: downloads an earlier run left unfinished: the download tab asks; "continue" downloads them. */
  @Test
  public void leftoverDownloadsContinueWhenAsked() throws Exception {
    byte[] original = new byte[1000];
    new Random(2).nextBytes(original);
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Media m = CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 1000, null, original);
    camera();
    String url = "https://api.photos.vendor.example/files/" + m.file;
    DBHelperUpload.insertReadyDownloadItem(new ReadyDownloadItem(url, url, "left.jpg", "1000"));
    GalleryMainActivity gallery = logIn();
    click(gallery.findViewById(R.id.task_tip));
    TaskManagerActivity tasks = next(gallery, TaskManagerActivity.class);
    click(tasks.findViewById(R.id.download));
    runServices();
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertTrue(CloudAlbumTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
    shadowOf(Looper.getMainLooper()).idle();
    runServices();
    waitFor(() -> DBHelperUpload.getAllReadyDownloadItem().isEmpty());
    File saved = new File(camera(), "left.jpg");
    assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
  }
}

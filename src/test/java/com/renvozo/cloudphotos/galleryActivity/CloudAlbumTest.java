package com.renvozo.cloudphotos.galleryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.renvozo.account.activity.LoginActivity;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.account.widget.dialog.InputDialog;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Location;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowToast;
import stubserver.AccountServices;
import stubserver.CloudServices;
import stubserver.LocalServer;

/** The cloud album's photos, albums and settings from the home screen, against the local account and cloud servers. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {
  static final long USER = 7;
  static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9};

  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  @Before public void clear() {
    AccountServices.reset();
    CloudServices.reset();
    AccountServices.Account a = new AccountServices.Account();
    a.id = USER;
    a.phoneCc = "86";
    a.phone = "13600136000";
    a.password = "cloud123";
    a.name = "Cloud_User";
    AccountServices.accounts.put(USER, a);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  static void waitFor(BooleanSupplier cond) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !cond.getAsBoolean(); ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertTrue(cond.getAsBoolean());
  }

  static void click(View v) throws InterruptedException {
    Thread.sleep(510);   // the screens drop a second click within 500 ms
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @SuppressWarnings("unchecked")
  static <T extends Activity> T next(Activity a, Class<T> cls) {
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(cls.getName(), i.getComponent().getClassName());
    return Robolectric.buildActivity(cls, i).setup().get();
  }

  static boolean clickText(View root, String text) {
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return root.performClick();
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Home -> cloud album -> log in with the user's number: the album's main screen. */
  static GalleryMainActivity logIn() throws InterruptedException {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(home.findViewById(com.renvozo.boxxcam.R.id.main_cloud_album));
    LauncherActivity launcher = next(home, LauncherActivity.class);
    click(launcher.findViewById(R.id.button));
    LoginActivity login = next(launcher, LoginActivity.class);
    ((ClearEditText) login.findViewById(R.id.cet_phone_number)).getInputView().setText("13600136000");
    ((ClearEditText) login.findViewById(R.id.cet_password)).getInputView().setText("cloud123");
    click(login.findViewById(R.id.tv_phone_login));
    waitFor(login::isFinishing);
    return next(login, GalleryMainActivity.class);
  }

  static ListAdapter list(Activity a, int id) {
    PullToRefreshListView list = a.findViewById(id);
    return list == null ? null : list.getRefreshableView().getAdapter();
  }

  /** The rows the list shows, or -1 before it has a list. */
  static int rows(Activity a, int id) {
    ListAdapter adapter = list(a, id);
    return adapter == null ? -1 : adapter.getCount() - ((HeaderViewListAdapter) adapter).getHeadersCount();
  }

  static Object item(ListAdapter adapter, int row) {
    return adapter.getItem(row + ((HeaderViewListAdapter) adapter).getHeadersCount());
  }

  /** The default album's photos, latest taken first, three to a row; then by place. */
  @Test
  public void photosListedByTimeAndByPlace() throws Exception {
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Album album = CloudServices.byName(cloud, "默认相册");
    String[] ids = new String[5];
    String[] places = {"杭州", "北京", null, "杭州", "北京"};
    for (int i = 0; i < 5; i++) ids[i] = CloudServices.add(cloud, album, i == 4 ? 2 : 1, 1000L * (i + 1), places[i], JPEG).id;

    GalleryMainActivity gallery = logIn();
    waitFor(() -> rows(gallery, R.id.sort_date_view) == 2);
    ListAdapter timeline = list(gallery, R.id.sort_date_view);
    assertEquals(ids[4], ((Media) item(timeline, 0)).getId());  // the latest first
    assertEquals(ids[1], ((Media) item(timeline, 1)).getId());  // the second row starts with the fourth

    // the latest is a video: its page plays it from the server
    ListView grid = ((PullToRefreshListView) gallery.findViewById(R.id.sort_date_view)).getRefreshableView();
    click(grid.getChildAt(1).findViewById(R.id.imgView_photo_f));
    PhotoDetailActivity detail = next(gallery, PhotoDetailActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    click(detail.findViewById(R.id.icon_video));
    Intent play = shadowOf(detail).getNextStartedActivity();
    assertEquals("https://api.photos.vendor.example/files/" + ids[4] + ".mp4", play.getDataString());
    assertEquals("video/mp4", play.getType());

    click(gallery.findViewById(R.id.llayout_spinner));
    assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "地点"));
    waitFor(() -> rows(gallery, R.id.location_listView) == 2);
    ListAdapter locations = list(gallery, R.id.location_listView);
    Location first = (Location) item(locations, 0), second = (Location) item(locations, 1);
    assertEquals("北京", first.getName());
    assertEquals(2, first.getMedia_count());
    assertEquals("杭州", second.getName());
    assertEquals(ids[4], first.getPreview_pics()[0].getId());
    assertEquals(ids[3], second.getPreview_pics()[0].getId());

    // one place: its photos, latest first
    ListView placeList = ((PullToRefreshListView) gallery.findViewById(R.id.location_listView)).getRefreshableView();
    placeList.performItemClick(placeList.getChildAt(1), 1, 0);
    LocalePreviewActivity place = next(gallery, LocalePreviewActivity.class);
    waitFor(() -> rows(place, R.id.locale_gridview) == 1);
    assertEquals(ids[4], ((Media) item(list(place, R.id.locale_gridview), 0)).getId());
  }

  /** The row of the album list that shows NAME. */
  static View row(AlbumListActivity list, String name) {
    ListView rows = list.listView.getRefreshableView();
    for (int i = 0; i < rows.getChildCount(); i++) {
      View row = rows.getChildAt(i);
      TextView label = row.findViewById(R.id.label_album_name);
      if (label != null && name.equals(label.getText().toString())) return row;
    }
    return null;
  }

  static String names(AlbumListActivity list) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < list.adapter.getCount(); i++) out.append(((com.renvozo.cloudphotos.galleryBean.Album) list.adapter.getItem(i)).getName()).append(' ');
    return out.toString().trim();
  }

  static String names(CloudServices.Store cloud) {
    List<CloudServices.Album> albums = new ArrayList<>(cloud.albums);
    albums.sort((a, b) -> Long.compare(b.order, a.order));
    StringBuilder out = new StringBuilder();
    for (CloudServices.Album a : albums) out.append(a.name).append(' ');
    return out.toString().trim();
  }

  /** Opens the action buttons under the album's row and clicks BUTTON there. */
  static void rowAction(AlbumListActivity list, String name, int button) throws InterruptedException {
    click(row(list, name).findViewById(R.id.btn_up_and_down));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    click(row(list, name).findViewById(button));
  }

  /** Albums created (a blank name refused first), renamed, pinned and deleted in the album list; the server and the list agree. */
  @Test
  public void albumsCreatedRenamedPinnedAndDeleted() throws Exception {
    CloudServices.Store cloud = CloudServices.store(USER);
    GalleryMainActivity gallery = logIn();
    waitFor(() -> "默认相册".equals(((TextView) gallery.findViewById(R.id.main_title)).getText().toString()));

    click(gallery.findViewById(R.id.action_bar_left_label));
    AlbumListActivity list = next(gallery, AlbumListActivity.class);
    waitFor(() -> list.adapter.getCount() == 1);
    click(list.findViewById(R.id.action_bar_right_label));
    ((EditText) list.findViewById(R.id.addAlbumText)).setText("  ");
    click(list.findViewById(R.id.btn_submit));
    assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) list.findViewById(R.id.addAlbumText)).setText("Trip");
    click(list.findViewById(R.id.btn_submit));
    waitFor(list::isFinishing);
    assertEquals("Trip 默认相册", names(cloud));
    shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        shadowOf(list).getResultIntent());
    waitFor(() -> "Trip".equals(((TextView) gallery.findViewById(R.id.main_title)).getText().toString()));

    click(gallery.findViewById(R.id.action_bar_left_label));
    AlbumListActivity again = next(gallery, AlbumListActivity.class);
    waitFor(() -> "Trip 默认相册".equals(names(again)) && row(again, "Trip") != null);
    rowAction(again, "Trip", R.id.btn_rename);
    InputDialog rename =
        (InputDialog) ShadowDialog.getLatestDialog();
    rename.getEditText().setText("Holiday");
    Thread.sleep(410);
    assertTrue(clickText(rename.getWindow().getDecorView(), "确定"));
    waitFor(() -> "Holiday 默认相册".equals(names(again)));
    assertEquals("Holiday 默认相册", names(cloud));

    rowAction(again, "默认相册", R.id.btn_top);
    waitFor(() -> "默认相册 Holiday".equals(names(again)));
    assertEquals("默认相册 Holiday", names(cloud));

    waitFor(() -> row(again, "Holiday") != null);
    rowAction(again, "Holiday", R.id.btn_delete);
    assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
    waitFor(() -> "默认相册".equals(names(again)));
    assertEquals("默认相册", names(cloud));
  }

  /** The album's settings show the space used; Wi-Fi only is turned off and stays off; about. */
  @Test
  public void settingChangedIsKept() throws Exception {
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.add(cloud, CloudServices.byName(cloud, "默认相册"), 1, 1000, null, new byte[3 << 20]);
    GalleryMainActivity gallery = logIn();
    click(gallery.findViewById(R.id.action_bar_right_sub_label));
    SettingActivity settings = next(gallery, SettingActivity.class);
    waitFor(() -> "3.00 MB".equals(((TextView) settings.findViewById(R.id.label_used_size)).getText().toString()));
    ToggleButton wifi = settings.findViewById(R.id.btn_toggle_wifi);
    assertTrue(wifi.isChecked());
    click(wifi);
    assertEquals("已关闭仅Wi-Fi传输, 传输会使用移动网络流量", ShadowToast.getTextOfLatestToast());
    settings.finish();

    click(gallery.findViewById(R.id.action_bar_right_sub_label));
    SettingActivity again = next(gallery, SettingActivity.class);
    assertTrue(!((ToggleButton) again.findViewById(R.id.btn_toggle_wifi)).isChecked());
    assertTrue(!CacheUtil.isWifiOnly());
    click(again.findViewById(R.id.rl_about));
    AboutActivity about = next(again, AboutActivity.class);
    assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本 "));
  }

  /** Pages of the timeline: 40 first, then what is older than the last one shown, until a short page ends it. */
  @Test
  public void timelinePagesUntilAShortPage() throws Exception {
    CloudServices.Store cloud = CloudServices.store(USER);
    CloudServices.Album album = CloudServices.byName(cloud, "默认相册");
    for (int i = 0; i < 45; i++) CloudServices.add(cloud, album, 1, 1000L * i, null, JPEG);
    GalleryMainActivity gallery = logIn();
    waitFor(() -> rows(gallery, R.id.sort_date_view) == 14);             // 40, three to a row
    PullToRefreshListView list = gallery.findViewById(R.id.sort_date_view);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));     // the refresh listener is set once the first load is done
    list.setCurMode(Mode.PULL_FROM_END);
    list.setRefreshing();
    waitFor(() -> rows(gallery, R.id.sort_date_view) == 15);
    Media lastRow = (Media) item(list(gallery, R.id.sort_date_view), 14);
    assertEquals(cloud.media.get(2).id, lastRow.getId());                // the three oldest
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    list.setCurMode(Mode.PULL_FROM_END);
    list.setRefreshing();
    waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
  }

  /** Not logged in: the launcher offers to log in; the album's screen itself sends to the log-in screen. */
  @Test
  public void notLoggedInGoesToLogIn() throws Exception {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(home.findViewById(com.renvozo.boxxcam.R.id.main_cloud_album));
    LauncherActivity launcher = next(home, LauncherActivity.class);
    assertEquals(View.VISIBLE, launcher.findViewById(R.id.llayout_register).getVisibility());
    click(launcher.findViewById(R.id.button));
    next(launcher, LoginActivity.class);

    GalleryMainActivity gallery = Robolectric.buildActivity(GalleryMainActivity.class).setup().get();
    assertTrue(gallery.isFinishing());
    assertEquals("登录已失效, 请重新登录", ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
  }

  /** An empty album: the empty view with its upload button; nothing to pick or switch to. */
  @Test
  public void emptyAlbumShowsTheEmptyView() throws Exception {
    GalleryMainActivity gallery = logIn();
    waitFor(() -> gallery.findViewById(R.id.empty_view) != null
        && gallery.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, gallery.findViewById(R.id.btn_upload_f).getVisibility());
    assertTrue(!gallery.findViewById(R.id.btn_multi_choose).isEnabled());
    assertTrue(!gallery.findViewById(R.id.llayout_spinner).isEnabled());
  }

  /** Turning video compression off asks first: cancel leaves it on, OK turns it off. */
  @Test
  public void compressionOffAsksFirst() throws Exception {
    GalleryMainActivity gallery = logIn();
    click(gallery.findViewById(R.id.action_bar_right_sub_label));
    SettingActivity settings = next(gallery, SettingActivity.class);
    ToggleButton compress = settings.findViewById(R.id.btn_toggle_compress_video);
    click(compress);
    assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
    assertTrue(compress.isChecked());
    assertTrue(CacheUtil.isCompressVideo());
    click(compress);
    assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    assertTrue(!compress.isChecked());
    assertTrue(!CacheUtil.isCompressVideo());
  }
}

/*
 * Shows one album's photos in a three-column grid, loaded page by page from a string cursor, with
 * pull-to-refresh and a select mode for downloading, deleting or sharing photos. onCreate reads
 * the album id and name from the launching intent, then builds the action bar and views. If the
 * network is up, it requests the first page through ActivityRecorder.requestAlbumMedia with
 * loadCallback. The adapter is built over photoItems itself, so removing items and calling
 * notifyDataSetChanged updates the grid. The cursor, reachedEnd and isLoading fields decide
 * whether a further page request is sent. Select mode is switched on and off by one toggling
 * method, exitSelectMode.
 */
package com.renvozo.cloudphotos.myself;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.api.ActivityRecorder;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.app.upload.activity.PhotoSelectActivity;
import com.renvozo.cloudphotos.base.BaseShareActivity;
import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.home.DeletedPhotoNotifier;
import com.renvozo.cloudphotos.share.CloudPhotoShareHelper;
import unnamed.NetworkStateUtils;
import com.renvozo.cloudphotos.util.FastClickUtils;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.util.analytics.Analytics;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.widget.ScrollDetectRefreshLayout;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AlbumDetailActivity extends BaseShareActivity implements View.OnClickListener {
    /**
     * Intent keys read by readIntentExtras; they are public static but not final.
     */
    public static String EXTRA_ALBUM_ID = "albumId";
    public static String EXTRA_ALBUM_NAME = "albumName";
    public static String EXTRA_FROM_SELECT_ALBUM = "fromSelectALbum";

    public String albumId;
    protected String albumName;
    /**
     * 游标，从 "0" 开始
     */
    public String cursor = "0";

    /**
     * The adapter holds this same list, so any change here must be followed by an adapter notify
     * call.
     */
    public List<DayPhotoItem> photoItems = new ArrayList<DayPhotoItem>();
    /**
     * Rebuilt from photoItems on each delete attempt, or replaced by the list a result intent
     * carries; onItemsDeleted treats it as the set of items to remove.
     */
    private List<DayPhotoItem> selectedItems = new ArrayList<DayPhotoItem>();
    RecyclerView recyclerView;
    public AlbumDetailAdapter photoAdapter;
    ScrollDetectRefreshLayout refreshLayout;
    private View selectPanel;
    private TextView downloadButton;
    private TextView deleteButton;
    private TextView shareButton;
    private View emptyView;
    private Handler handler = new Handler();
    public Gson gson = new Gson();
    Type listType = new MediaListTypeToken(this).getType();
    /**
     * 是否到底了
     */
    public boolean reachedEnd;
    /**
     * whether a page request is in progress.
     */
    public boolean isLoading;
    /**
     * Read by updateButtonState and updateSelectCount; exitSelectMode resets it to 0 when leaving
     * select mode.
     */
    int selectedCount = 0;
    private SimpleDateFormat dateFormat = null;
    List<DayPhotoItem> shareItems = new ArrayList<DayPhotoItem>();

    /**
     * fromSelectAlbum is assigned only when the extra is present, otherwise it keeps its default
     * false.
     */
    private void readIntentExtras() {
        albumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
        albumName = getIntent().getStringExtra(EXTRA_ALBUM_NAME);
        if (getIntent().hasExtra(EXTRA_FROM_SELECT_ALBUM)) {
            fromSelectAlbum = getIntent().getBooleanExtra(EXTRA_FROM_SELECT_ALBUM, false);
        }
    }

    private TextView rightLabel;
    public TextView leftLabel;
    protected TextView mainTitleLabel;

    
    /**
     * Must run after readIntentExtras, because it reads fromSelectAlbum and albumName. albumName
     * must not be null here, since its length chooses the title view: a name of 8 or more
     * characters goes to the long title view.
     */
    private void initActionBar() {
        leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        leftLabel.setText(R.string.cloudphotos_btn_album_list);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        ((RelativeLayout.LayoutParams) leftLabel.getLayoutParams()).setMargins(0, 0, 0, 0);
        rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
        rightLabel.setText(R.string.cloudphotos_selected);
        if (fromSelectAlbum) {
            rightLabel.setVisibility(View.GONE);
        }
        if (albumName.length() > 7) {
            mainTitleLabel = (TextView) findViewById(R.id.main_title_long);
        } else {
            mainTitleLabel = (TextView) findViewById(R.id.main_title);
        }
        mainTitleLabel.setVisibility(View.VISIBLE);
        mainTitleLabel.setText(albumName);
        rightLabel.setOnClickListener(this);
        leftLabel.setOnClickListener(this);
    }

    /**
     * 游标重置，并重新加载第一页
     */
    final void reloadPhotos() {
        // Starting again from "0" and clearing reachedEnd lets the first page be fetched even
        // after the last page was reached; unlike loadMoreIfAvailable, this path skips the loading
        // and network checks.
        cursor = "0";
        reachedEnd = false;
        loadPhotos();
    }

    /**
     * 如果还有下一页则自动加载下一页
     */
    final void loadMoreIfAvailable() {
        // Guards against overlapping page requests: isLoading is raised by loadPhotos before each
        // request.
        if (isLoading || reachedEnd || isRefreshing()) {
            // 如果已经正在加载，或者已经到底，或者正在刷新时则不发起请求。
            return;
        }
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            // 网络不通即不发起请求。
            return;
        }
        loadPhotos();
    }

    private void initDateFormat() {
        if (dateFormat == null) {
            // Lazily built once and reused by formatCreatedAt; the fixed GMT+08:00 zone makes the
            // shown date independent of the device time zone.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        }
    }

    private void shareSelected() {
        // Shares shareItems as it stands at the time of the tap; exitSelectMode empties that list
        // on every toggle.
        CloudPhotoShareHelper.share(this, getShareItems(), new AlbumShareListener(this));
    }

    private List<DayPhotoItem> getShareItems() {
        return shareItems;
    }

    private void showDeleteConfirm() {
        StatisticsReporter.reportSelectedMediaDelete();
        // Statistics are reported when the dialog opens, before the user confirms. The dialog
        // closes on back but not on a touch outside it.
        new AlertDialogBuilder(this).setCancelable(true).setCanceledOnTouchOutside(false)
				.setNegativeButton(R.string.cloudphotos_btn_cancel, new DeleteCancelListener(this))
                .setPositiveButton(R.string.cloudphotos_btn_delete, new DeleteConfirmListener(this))
                .setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo).create().show();
    }

    /**
     * Joins the ids of selectedItems with commas, for example ids 5 and 9 give "5,9," and the
     * trailing comma is then cut to "5,9". At least one item must be selected, because
     * deleteCharAt(-1) throws on an empty builder.
     */
    final String joinSelectedIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (DayPhotoItem item : selectedItems) {
            stringBuilder.append(item.getMedia().getId()).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Only the counts 0, 1, 20 and 21 change button state, so a count of 2 to 19 keeps what count
     * 1 set. Going from 20 to 21 disables delete and share but leaves download enabled, and going
     * back to 20 enables them again. Outside select mode the panel is hidden.
     */
    private void updateButtonState() {
        if (inSelectMode) {
            if (selectedCount == 0) {
                selectPanel.setVisibility(View.VISIBLE);
                downloadButton.setEnabled(false);
                deleteButton.setEnabled(false);
                shareButton.setEnabled(false);
            } else if (selectedCount == 1) {
                downloadButton.setEnabled(true);
                deleteButton.setEnabled(true);
                shareButton.setEnabled(true);
            } else if (selectedCount == 21) {
                deleteButton.setEnabled(false);
                shareButton.setEnabled(false);
            } else if (selectedCount == 20) {
                deleteButton.setEnabled(true);
                shareButton.setEnabled(true);
            }
        } else {
            selectPanel.setVisibility(View.GONE);
        }
    }

    /**
     * created_at is taken as whole seconds and multiplied by 1000 for Date, so "0" becomes
     * 1970-01-01 08:00 in GMT+08:00 and formats as "1970-01-01". A value that is not a number
     * makes Long.valueOf throw NumberFormatException.
     */
    public String formatCreatedAt(Media media) {
        final String createdAt = media.getCreated_at();
        final Date date = new Date();
        date.setTime(Long.valueOf(createdAt) * 1000);
        initDateFormat();
        return dateFormat.format(date);
    }

    /**
     * 显示提示信息
     *
     * @param cause
     */
    public void showMessage(final String cause) {
        // Runs ShowMessageTask through the base class's executeTask.
        executeTask(new ShowMessageTask(this, cause), true);
    }

    boolean fromSelectAlbum;

    /**
     * Does nothing if the view is already in the requested state. Showing the empty view also
     * disables the select label, so select mode cannot be entered from it.
     */
    public void setEmptyViewVisible(boolean visible) {
        if (visible && emptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!visible && emptyView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
            rightLabel.setEnabled(false);
        } else {
            emptyView.setVisibility(View.GONE);
            rightLabel.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtdiary_myself_album_detail_activity);
        readIntentExtras();
        initActionBar();
        initViews();
        // startRefreshDelayed only posts setRefreshing(true) 50 ms later, so the refresh check in
        // loadMoreIfAvailable does not yet see it and the first page request goes out. Offline,
        // only the empty view is shown.
        if (NetworkStateUtils.isNetworkAvailable(this)) {
            startRefreshDelayed();
            loadMoreIfAvailable();
        } else {
            setEmptyViewVisible(true);
        }
    }

    public void loadPhotos() {
        // Raised before the request, so loadMoreIfAvailable sends no second request while this one
        // is pending.
        isLoading = true;
        ActivityRecorder.requestAlbumMedia(this, albumId, cursor, loadCallback);
    }

    /**
     * One handler instance is built with the activity and reused for every page request.
     */
    public TextHttpResponseHandler loadCallback = new AlbumLoadCallback(this);

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvAlbumDetail);
        // A three-column vertical grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        photoAdapter = new AlbumDetailAdapter(this, photoItems);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new AlbumItemClickListener(this));
        photoAdapter.setOnItemLongClickListener(new AlbumItemLongClickListener(this));

        refreshLayout = (ScrollDetectRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.main_purple);// 刷新动画的颜色可以用多个，循环显示
        refreshLayout.setOnRefreshListener(new AlbumRefreshListener(this));
        refreshLayout.setNoMoreItemListener(new AlbumNoMoreItemListener(this));
        emptyView = findViewById(R.id.emptyView);
        // Relies on readIntentExtras having already set fromSelectAlbum.
        if (fromSelectAlbum) {
            findViewById(R.id.btnUpload).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnUpload).setVisibility(View.VISIBLE);
            findViewById(R.id.btnUpload).setOnClickListener(this);
        }
        selectPanel = findViewById(R.id.selectPanel);
        downloadButton = (TextView) findViewById(R.id.tvDownload);
        deleteButton = (TextView) findViewById(R.id.tvDelete);
        shareButton = (TextView) findViewById(R.id.tvShare);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    TextHttpResponseHandler listCallback = new AlbumDeleteCallback(this);

    public void downloadSelected() {
        // Does nothing when no item is selected or the network is down.
        if (selectedCount < 1 || !NetworkStateUtils.isNetworkAvailable(this)) {
            return;
        }

        ArrayList<Media> list = new ArrayList<Media>();
        // Builds the list by walking photoItems and checking each item's selected flag, not from
        // selectedItems. Only items of type 1 are downloaded.
        for (DayPhotoItem item : photoItems) {
            if (item.isSelected() && item.getType() == 1) {
                list.add(item.getMedia());
            }
        }
        // Select mode is left only when DownloadStarter reports that the download started.
        if (DownloadStarter.downloadMediaList(hostContext, list)) {
            exitSelectMode();
        }
    }

    public void deleteSelected() {
        selectedItems.clear();
        for (DayPhotoItem item : photoItems) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        if (selectedItems.isEmpty()) {
            return;
        }
        // More than 20 selected items shows a toast and stops; if the network is down it stops
        // silently.
        if (selectedItems.size() > 20) {
            ToastUtil.show(R.string.cloudphotos_delete_limit);
            return;
        }

        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            return;
        }

        showDeleteConfirm();
    }

    public void onItemsDeleted() {
        if (selectedItems.isEmpty()) {
            return;// nothing deleted.
        }

        // Steps run in this order: listeners are notified, the items are removed, the grid is
        // redrawn, and the list is cleared. If all of them were deleted, for example 3 of 3, the
        // empty view appears and the select label is disabled.
        DeletedPhotoNotifier.notifyDeleted(selectedItems);
        photoItems.removeAll(selectedItems);
        photoAdapter.notifyDataSetChanged();
        selectedItems.clear();
        if (inSelectMode) {
            exitSelectMode();
        }

        if (photoItems.isEmpty()) {
            setEmptyViewVisible(true);
        }
    }

    public boolean isRefreshing() {
        // Requires initViews to have run, since refreshLayout is used without a null check.
        return refreshLayout.isRefreshing();
    }

    public void startRefreshDelayed() {
        // The refreshing state is checked when the runnable is posted, not when it runs 50 ms
        // later.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            }, 50);
        }
    }

    public void stopRefreshDelayed() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Toggles select mode despite its name. Leaving restores the title and back label, and clears
     * every selected flag. Entering is refused when the album has no photos, and it swaps the back
     * label for a cancel label.
     */
    public void exitSelectMode() {
        if (inSelectMode) {
            // 设置title
            mainTitleLabel.setText(albumName);
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setText(R.string.cloudphotos_selected);
            if (selectedCount > 0) {
                for (DayPhotoItem item : photoItems) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                    }
                }
                photoAdapter.notifyDataSetChanged();
                selectedCount = 0;
            }
        } else {
            // 空的不可以
            if (photoItems.isEmpty()) {
                return;
            }

            // 设置title
            mainTitleLabel.setText(R.string.cloudphotos_home_select_photo);
            leftLabel.setVisibility(View.INVISIBLE);
            rightLabel.setText(R.string.cloudphotos_cancel);
        }
        // Reads inSelectMode before it is flipped: leaving select mode turns refreshing back on,
        // and entering turns it off.
        refreshLayout.setEnabled(inSelectMode);// 多选中不可刷新
        inSelectMode = !inSelectMode;
        // Entering with no selection shows the panel with all three buttons disabled.
        updateButtonState();
        shareItems.clear();
    }

    protected boolean inSelectMode;

    public void updateSelectCount() {
        if (selectedCount > 0) {
            // The title shows the count, for example 3 selected, or the select prompt when the
            // count is 0.
            mainTitleLabel.setText(getString(R.string.cloudphotos_home_select_number, selectedCount));
        } else {
            mainTitleLabel.setText(R.string.cloudphotos_home_select_photo);
        }
        updateButtonState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 14 with RESULT_OK, selectedItems is replaced by the "deleteItems" list
        // from the result. onItemsDeleted is then posted to the handler, so it runs after this
        // callback returns.
        if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                selectedItems = data.getParcelableArrayListExtra("deleteItems");
                if (!selectedItems.isEmpty()) {
                    handler.post(new Runnable() {
                        public void run() {
                            onItemsDeleted();
                        }
                    });
                }
            }
        }
    }

    /**
     * 编辑模式下按back，取消编辑模式
     */
    @Override
    public void onBackPressed() {
        // In select mode, back only leaves select mode and records the cancellation; it does not
        // finish the activity.
        if (inSelectMode) {
            exitSelectMode();
            Analytics.onSelectionCancelled();
            return;
        }

        super.onBackPressed();
    }

	@Override
    public void onClick(View view) {
		// Taps that FastClickUtils judges too quick are dropped before any branch runs.
		if (FastClickUtils.isFastClick()) {
			return;
		}
		final int id = view.getId();
        if (id == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (id == R.id.action_bar_right_label) {
            // Entering select mode is refused while a refresh is showing, with a toast. Leaving
            // select mode is always allowed and is reported as a cancellation.
            if (!inSelectMode && isRefreshing()) {
                ToastUtil.show(R.string.mtdiary_home_rfresh_wait);
                return;
            }
            if (inSelectMode) {
                Analytics.onSelectionCancelled();
            }
            exitSelectMode();
        } else if (id == R.id.tvDelete) {
            deleteSelected();
        } else if (id == R.id.tvDownload) {
            downloadSelected();
            // Reported after each tap, even when downloadSelected returned early.
            StatisticsReporter.reportSelectedMediaDownload();
        } else if (id == R.id.tvShare) {
            shareSelected();
        } else if (id == R.id.btnUpload) {
            Bundle bundle = new Bundle();
            // The album id is passed under "album_id" so the picker knows the target album; the
            // bottom slide-in animation runs with it.
            bundle.putString("album_id", albumId);
            openActivity(PhotoSelectActivity.class, bundle);
            overridePendingTransition(R.anim.cloudphotos_slide_in_from_bottom, R.anim.mtdiary_slide_stand_still);
        }
		
    }

}

/*
 * Shows a swipeable pager over the photo list held by PreviewDataHolder, with an "n/total" title
 * and buttons to download, share or delete the current photo. onCreate runs the steps in a fixed
 * order: read the start index and source type, drop non-photo items and shift the index, build the
 * pager and bottom panel, then build the action bar, whose title uses the shifted index. Deleting
 * goes through a confirmation dialog and a server request. Each removed item is kept in
 * deletedItems and handed back to the caller as the activity result when the user leaves. Swipes
 * don't update the position field, so it is reread from the pager before sharing, downloading or
 * deleting on the server.
 */
package com.renvozo.cloudphotos.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.base.BaseShareActivity;
import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.callback.ActivityRecorder;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.share.CloudPhotoShareHelper;
import com.renvozo.cloudphotos.myself.AlbumDetailActivity;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.util.analytics.Analytics;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStateUtils;

public class PreviewActivity extends BaseShareActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Value of the "type" extra, default 1; only type 1 filters out non-type-1 items and shows the
     * select panel.
     */
    private int sourceType;
    /**
     * Index into photos: set from the "selected" extra, shifted by filterNonPhotos, reread from
     * the pager before each action and clamped by deleteCurrentPhoto.
     */
    private int position;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private List<DayPhotoItem> photos;

    private TextView backLabel;
    private TextView rightLabel;
    private TextView titleView;
    private TextView downloadView;
    private TextView deleteView;
    private TextView shareView;

    private AlertDialogBuilder deleteDialog;

    private View topBar;
    private View selectPanel;

    private boolean busy = false;
    /**
     * Cleared when the activity is opened with EXTRA_FROM_SELECT_ALBUM set true, which keeps the
     * bars fixed.
     */
    private boolean toolbarToggleEnabled = true;

    /**
     * Items removed by deletes, returned to the caller by onBackPressed under "deleteItems".
     */
    private ArrayList<DayPhotoItem> deletedItems = new ArrayList<>();

    private void initActionBar() {
        backLabel = (TextView) this.findViewById(R.id.action_bar_left_label);
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backLabel.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        rightLabel = (TextView) this.findViewById(R.id.action_bar_right_label);
        rightLabel.setVisibility(View.GONE);
        titleView = (TextView) this.findViewById(R.id.main_title);
        // position is already shifted by filterNonPhotos here, so the counter is 1-based over the
        // filtered list; e.g. index 2 of 5 shows "3/5".
        titleView.setText(String.format("%d/%d", position + 1, photos.size()));

        topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.white95));
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.mainViewPager);
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), this, photos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        downloadView = (TextView) findViewById(R.id.tvDownload);
        downloadView.setOnClickListener(this);
        shareView = (TextView) findViewById(R.id.tvShare);
        shareView.setOnClickListener(this);
        deleteView = (TextView) findViewById(R.id.tvDelete);
        deleteView.setOnClickListener(this);

        // Built once and reused; showDeleteDialog creates a new dialog from it on each tap.
        deleteDialog = new AlertDialogBuilder(this);
        deleteDialog.setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo);
        deleteDialog.setCancelable(false);
        deleteDialog.setNegativeButton(R.string.cloudphotos_btn_cancel,
                new CancelDeleteListener(this));
        deleteDialog.setPositiveButton(R.string.cloudphotos_btn_delete,
                new ConfirmDeleteListener(this));

        // Skips a "selected" index past the end of the list, e.g. after filtering shrank it; the
        // pager then stays on its first page.
        if (position < photos.size()) {
            viewPager.setCurrentItem(position);
        }

        if (sourceType == 1) {
            selectPanel = findViewById(R.id.selectPanel);
            selectPanel.setVisibility(View.VISIBLE);
            selectPanel.setBackgroundColor(getResources().getColor(R.color.white95));
        }

        if (getIntent().hasExtra(AlbumDetailActivity.EXTRA_FROM_SELECT_ALBUM) &&
                getIntent().getBooleanExtra(AlbumDetailActivity.EXTRA_FROM_SELECT_ALBUM, false)) {
            selectPanel.setVisibility(View.INVISIBLE);
            toolbarToggleEnabled = false;
        }
    }

    private void readIntentExtras() {
        position = getIntent().getIntExtra("selected", 0);
        sourceType = getIntent().getIntExtra("type", 1);
        filterNonPhotos();
    }

    private void filterNonPhotos() {
        if (sourceType == 1) {
            List<DayPhotoItem> toRemove = new ArrayList<>();
            int removalCount = 0;
            for (int i = 0; i < photos.size(); i++) {
                DayPhotoItem item = photos.get(i);
                if (item.getType() != 1) {
                    toRemove.add(item);
                    // Only removals before the selected index shift it. Example: types [1,2,1,2,1]
                    // with position 3 remove indices 1 and 3 but count only 1, so position becomes
                    // 2, the item first at index 4. If the selected item itself is removed, the
                    // index lands on the next kept item.
                    if (i < position) {
                        removalCount++;
                    }
                }
            }

            if (!toRemove.isEmpty()) {
                photos.removeAll(toRemove);
                position = position - removalCount;
            }
        }
    }

    private void showDeleteDialog() {
        // Without a network the tap does nothing; the statistic is reported only when the dialog
        // is actually shown.
        if (NetworkStateUtils.isNetworkAvailable(this)) {
            deleteDialog.create().show();
            StatisticsReporter.reportSelectedMediaDelete();
        }
    }

    private void goBack() {
        onBackPressed();
    }

    private void updateTitle() {
        // Reads the pager rather than position, since swipes don't update position.
        titleView.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, photos.size()));
    }

    private void share() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            return;
        }
        // Syncs position with the page the user swiped to before indexing photos.
        position = viewPager.getCurrentItem();
        DayPhotoItem item = photos.get(position);
        List<DayPhotoItem> items = new ArrayList<>();
        items.add(item);
        CloudPhotoShareHelper.shareItems(this, items, null);
    }

    private void download() {
        if (NetworkStateUtils.isNetworkAvailable(this)) {
            position = viewPager.getCurrentItem();
            DownloadStarter.downloadMedia(this, photos.get(position).getMedia());
        }
    }

    /**
     * Uses the position that deletePhotoFromServer set to the page being deleted. Example: three
     * photos at position 2; after removal the size is 2, so position clamps to 1. With a single
     * photo the list empties, position becomes -1 and the activity closes, returning the deleted
     * item.
     */
    final void deleteCurrentPhoto() {
        DayPhotoItem deletedItem = photos.remove(position);
        deletedItems.add(deletedItem);
        position = position >= photos.size() ? photos.size() - 1 : position;

        if (position < 0 || photos.isEmpty()) {
            onBackPressed();
            return;
        }

        // Refresh the adapter for the shorter list, then jump without animation to the clamped
        // index and refresh the counter.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position, false);
        updateTitle();
    }

    private TextHttpResponseHandler deleteCallback = new DeleteCallbackImpl(this);

    /**
     * showLoading also disables the delete button until hideLoading runs. The request sends the
     * current page's media id, and its response goes to deleteCallback.
     */
    final void deletePhotoFromServer() {
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            showLoading();
            position = viewPager.getCurrentItem();
            String id = photos.get(position).getMedia().getId();
            ActivityRecorder.deletePhoto(hostContext, id, deleteCallback);
        } else {
            showNetworkError();
        }
    }

    /**
     * Hides or shows both bars together, based on the top bar's current visibility.
     */
    public void toggleToolbar() {
        if (!toolbarToggleEnabled) {
            return;
        }

        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setVisibility(View.INVISIBLE);
            selectPanel.setVisibility(View.INVISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            selectPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        deleteView.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        deleteView.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with the deleted items only if at least one delete happened,
        // otherwise RESULT_CANCELED. The result must be set before super.onBackPressed finishes
        // the activity.
        if (deletedItems.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("deleteItems", deletedItems);
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.cloudphotos_slide_left_in,
                R.anim.cloudphotos_slide_right_out);
    }

    @Override
    public void onClick(View v) {
        // Drops the click when the base class's isFrequentCall(500L) returns true.
        if (isFrequentCall(500L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.action_bar_left_label) {
            goBack();
        } else if (id == R.id.tvDownload) {
            download();
        } else if (id == R.id.tvDelete) {
            showDeleteDialog();
        } else if (id == R.id.tvShare) {
            share();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtdiary_preview_activity);
        photos = PreviewDataHolder.getPhotos();
        // With no data to page over, close at once and skip all setup.
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }

        // Order matters: filtering shifts position before initViews selects the page and
        // initActionBar writes the title.
        readIntentExtras();
        initViews();
        initActionBar();
        Analytics.onPreviewOpened();
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkStateUtils.isNetworkAvailable(this);
    }

    @Override
    protected void onDestroy() {
        // viewPager is still null when onCreate returned early on an empty list.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The title refreshes on scroll state changes rather than in onPageSelected, reading the
        // pager's current item.
        updateTitle();
    }
}

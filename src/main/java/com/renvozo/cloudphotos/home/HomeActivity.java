/*
 * Hosts the cloud photo home screen, swapping the diary, timeline, location, album and "myself"
 * fragments into one container and driving the bottom navigation bar, the add button and the
 * selection action panel. On creation it restores any fragments the fragment manager kept, builds
 * the views, then shows the diary. The add button opens an upload menu that picks local files or
 * starts camera capture, and the capture result is uploaded in onActivityResult. The camera output
 * paths are kept in fields and saved in the instance state so the result can still be matched
 * after the activity is recreated. Delete, download and share act on the current fragment's
 * selection.
 */
package com.renvozo.cloudphotos.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.app.account.activity.LoginActivity;
import com.renvozo.cloudphotos.app.account.api.AccountApi;
import com.renvozo.account.widget.dialog.ItemListDialog;
import com.renvozo.account.widget.dialog.ItemListDialogBuilder;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.app.upload.activity.PhotoSelectActivity;
import com.renvozo.cloudphotos.base.BaseShareActivity;
import com.renvozo.cloudphotos.myself.MyselfFragment;
import com.renvozo.cloudphotos.share.CloudPhotoShareHelper;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.util.FastClickUtils;
import com.renvozo.cloudphotos.util.MediaUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.util.VideoCompat;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.util.analytics.Analytics;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

import com.renvozo.boxxcam.app.BoxxCam;
import unnamed.NetworkStateUtils;
import unnamed.StorageUtil;

public class HomeActivity extends BaseShareActivity implements View.OnClickListener {

    DiaryFragment diaryFragment;

    LocationFragment locationFragment;

    private AlbumFragment albumFragment;

    private TimelineFragment timelineFragment;

    MyselfFragment myselfFragment;

    private ImageView addButton;

    /**
     * Last content tab shown: 0 diary, 1 timeline, 2 location, 11 album; showMyself leaves it
     * unchanged so the diary tab can return to it.
     */
    private int currentTab;

    private ItemListDialog sortDialog;

    private ItemListDialog uploadDialog;

    private TextView diaryTab;

    private TextView myselfTab;

    private TextView downloadButton;

    private TextView deleteButton;

    private TextView shareButton;

    private View navigationBar;

    private View selectPanel;

    /**
     * Output file for the photo capture; set just before the camera starts and read back in
     * onActivityResult.
     */
    private String imagePath;

    String videoPath;

    View redDot;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A "logout" extra forwards every extra to the login screen and finishes here; the return
        // stops view setup and the diary from being built for an activity that is already
        // finishing.
        if (getIntent().hasExtra("logout")) {
            Intent it = new Intent(this, LoginActivity.class);
            it.putExtras(getIntent().getExtras());
            startActivity(it);
            finish();
            return;
        }
        // Must run before any show method so that it reuses the restored fragment instances
        // instead of constructing new ones.
        restoreFragments(savedInstanceState);

        setContentView(R.layout.cloudphotos_home_activity);

        initViews();
        showDiary();
        StatisticsReporter.reportHomePage();
    }

    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored because the camera result can arrive after this activity was recreated, and
            // onActivityResult needs the path it asked the camera to write.
            imagePath = savedInstanceState.getString("imagePath");
            videoPath = savedInstanceState.getString("videoPath");
            // Each lookup uses the class simple name, the same tag every show method passes to
            // switchFragment; a fragment that was never added stays null and is created lazily
            // later.
            diaryFragment = (DiaryFragment) getSupportFragmentManager().findFragmentByTag(DiaryFragment.class.getSimpleName());
            albumFragment = (AlbumFragment) getSupportFragmentManager().findFragmentByTag(AlbumFragment.class.getSimpleName());
            myselfFragment = (MyselfFragment) getSupportFragmentManager().findFragmentByTag(
                    MyselfFragment.class.getSimpleName());
            timelineFragment = (TimelineFragment) getSupportFragmentManager().findFragmentByTag(TimelineFragment.class.getSimpleName());
            locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(
                    LocationFragment.class.getSimpleName());
        }
    }

    private void initViews() {

        diaryTab = (TextView) findViewById(R.id.tvDiary);
        // A disabled tab marks the selected one; showMyself and showCurrentTab flip the two tabs'
        // enabled states.
        diaryTab.setEnabled(false);
        diaryTab.setOnClickListener(this);

        redDot = findViewById(R.id.redIcon);
        // The red dot is shown only when the cache flag is set and the network is up; in every
        // other case the account request runs instead.
        if (shouldShowRedDot()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            requestLogin();
        }

        addButton = (ImageView) findViewById(R.id.ivAdd);
        myselfTab = (TextView) findViewById(R.id.tvMyself);

        findViewById(R.id.tvDiary).setOnClickListener(this);
        myselfTab.setOnClickListener(this);
        addButton.setOnClickListener(this);

        selectPanel = findViewById(R.id.selectPanel);
        navigationBar = findViewById(R.id.navigationBar);
        downloadButton = (TextView) findViewById(R.id.tvDownload);
        deleteButton = (TextView) findViewById(R.id.tvDelete);
        shareButton = (TextView) findViewById(R.id.tvShare);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private boolean shouldShowRedDot() {
        // Both conditions must hold, so without a network the dot stays hidden even when the cache
        // flag is set.
        return CacheUtil.shouldShowRedIcon() && NetworkStateUtils.isNetworkAvailable(this);
    }

    private void requestLogin() {
        // Passes this activity and request code 0 with a RedDotCallback bound to it.
        AccountApi.request(HomeActivity.this, 0,
                new RedDotCallback(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putString("videoPath", videoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.error("HomeActivity onDestory");
    }

    @Override
    public void onStop() {
        super.onStop();
        Debug.error("HomeActivity onStop");
    }

    /**
     * Returns from the "myself" page to whichever content tab was last shown, for example an album
     * view left at currentTab 11 reopens the album; an unmatched value shows nothing new but still
     * flips the tab states.
     */
    private void showCurrentTab() {
        if (currentTab == 0) {
            showDiary();
        } else if (currentTab == 11) {
            showAlbum();
        } else if (currentTab == 1) {
            showTimeline();
        } else if (currentTab == 2) {
            showLocation();
        }

        diaryTab.setEnabled(false);
        myselfTab.setEnabled(true);
    }

    private void setTab(int tab) {
    }

    /**
     * Analytics fire only when the chosen fragment is not already the current one, so reselecting
     * the shown tab just re-runs the show method.
     */
    final void onTabSelected(int tab) {
        if (tab == 0) {
            if (currentFragment != diaryFragment) {
                Analytics.onDiaryTabSelected();
            }
            showDiary();
        } else if (tab == 1) {
            if (currentFragment != timelineFragment) {
                Analytics.onTimelineTabSelected();
            }
            showTimeline();
        } else if (tab == 2) {
            if (currentFragment != locationFragment) {
                Analytics.onLocationTabSelected();
            }
            showLocation();
        }
    }

    private void showTimeline() {
        if (timelineFragment == null) {
            timelineFragment = new TimelineFragment();
        }
        switchFragment(R.id.container, timelineFragment, TimelineFragment.class.getSimpleName());
        currentTab = 1;
    }

    private void showLocation() {
        if (locationFragment == null) {
            locationFragment = new LocationFragment();
        }

        switchFragment(R.id.container, locationFragment, LocationFragment.class.getSimpleName());
        currentTab = 2;
    }

    /**
     * Each show method creates its fragment once and reuses it on later calls; the album stores 11
     * in currentTab.
     */
    public void showAlbum() {
        if (albumFragment == null) {
            albumFragment = new AlbumFragment();
        }

        setTab(11);
        switchFragment(R.id.container, albumFragment, AlbumFragment.class.getSimpleName());
        currentTab = 11;
    }

    /**
     * Unlike the other show methods it does not touch currentTab, so the previous content tab is
     * remembered.
     */
    public void showMyself() {
        if (myselfFragment == null) {
            myselfFragment = new MyselfFragment();
        }
        switchFragment(R.id.container, myselfFragment,
                MyselfFragment.class.getSimpleName());

        diaryTab.setEnabled(true);
        myselfTab.setEnabled(false);
        Analytics.onMyselfShown();
    }

    public void showDiary() {
        if (diaryFragment == null) {
            diaryFragment = new DiaryFragment();
        }
        switchFragment(R.id.container, diaryFragment, DiaryFragment.class.getSimpleName());
        currentTab = 0;
    }

    /**
     * The values 0, 1, 21 and 20 each set different buttons: 0 swaps the navigation bar for the
     * selection panel and disables all three actions, 1 enables all three, 21 disables delete and
     * share while leaving download as it was, and 20 re-enables delete and share. Any other count
     * changes nothing while selection mode is on. Only the diary fragment's selection mode is
     * checked, and diaryFragment is always created in onCreate.
     */
    public void updateToolbar(int displayedCount) {
        if (diaryFragment.isSelectionMode()) {
            if (displayedCount == 0) {
                // INVISIBLE rather than GONE keeps the add button's space in the layout while the
                // selection panel is shown.
                addButton.setVisibility(View.INVISIBLE);
                navigationBar.setVisibility(View.GONE);
                selectPanel.setVisibility(View.VISIBLE);
                downloadButton.setEnabled(false);
                deleteButton.setEnabled(false);
                shareButton.setEnabled(false);
            } else if (displayedCount == 1) {
                downloadButton.setEnabled(true);
                deleteButton.setEnabled(true);
                shareButton.setEnabled(true);
            } else if (displayedCount == 21) {
                deleteButton.setEnabled(false);
                shareButton.setEnabled(false);
            } else if (displayedCount == 20) {
                deleteButton.setEnabled(true);
                shareButton.setEnabled(true);
            }
        } else {
            navigationBar.setVisibility(View.VISIBLE);
            selectPanel.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationVisible(boolean visible) {
        if (visible) {
            navigationBar.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            navigationBar.setVisibility(View.GONE);
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showSortDialog() {
        // Built on the first call and cached, so later calls show the same dialog instance again.
        if (sortDialog == null) {
            String[] items = {getString(R.string.cloudphotos_sort_by_time), getString(R.string.mtdiary_sort_by_location),
                    getString(R.string.mtdiary_sort_by_video)};

            sortDialog = new ItemListDialogBuilder(this).setCancelable(false)
                    .setItems(items).setCancelButton(R.string.cloudphotos_cancel, new SortCancelClickListener(this))
                    .setOnItemClickListener(new SortItemClickListener(this)).create();
        }

        sortDialog.show();
    }

    public void showUploadDialog() {
        // The order of these items fixes the option indexes that onUploadOptionSelected receives:
        // 0 local, 1 photo, 2 video.
        if (uploadDialog == null) {
            String[] items = {getString(R.string.mtdiary_home_upload_form_local),
                    getString(R.string.mtdiary_home_take_picture), getString(R.string.mtdiary_home_take_video)};

            uploadDialog = new ItemListDialogBuilder(this).setCancelable(false)
                    .setItems(items).setCancelButton(R.string.cloudphotos_cancel, new UploadCancelClickListener(this))
                    .setOnItemClickListener(new UploadItemClickListener(this)).create();
        }

        uploadDialog.show();
    }

    /**
     * Camera options require mounted external storage with enough room and the download space
     * check; if storage fails only a toast appears, and if the space check fails nothing visible
     * happens.
     */
    final void onUploadOptionSelected(int option) {
        if (option == 0) {// From local upload.

            openActivity(PhotoSelectActivity.class);
            overridePendingTransition(R.anim.cloudphotos_slide_in_from_bottom,
                    R.anim.mtdiary_slide_stand_still);
            StatisticsReporter.reportUploadPage();
        } else if (option == 1) {

            if (hasStorage()) {
                if (isDownloadReady()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The path is stored before the camera starts, because onActivityResult
                    // uploads whatever imagePath holds when request 101 returns.
                    imagePath = NotificationUpdater.createImagePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(imagePath)));
                    startActivityForResult(intent,
                            101);
                }
            } else {
                ToastUtil.show(R.string.cloudphotos_no_sdcard);
            }
            // Counted for every photo choice, even when storage is missing, whereas the video
            // event below is only counted when storage is present.
            Analytics.onTakePicture();
        } else if (option == 2) {
            if (!hasStorage()) {
                ToastUtil.show(R.string.cloudphotos_no_sdcard);
            } else {
                if (isDownloadReady()) {
                    Debug.error("MOdel " + BoxxCam.getDeviceModel());
                    // On devices flagged by VideoCompat the length alert is shown instead of
                    // starting capture directly.
                    if (VideoCompat.needsDurationAlert()) {
                        showVideoLengthAlert();
                    } else {
                        startVideoCapture();
                    }

                }
                Analytics.onTakeVideo();
            }
        }
    }

    final void startVideoCapture() {
        // As with photos, the path is stored first so the request 102 result can locate the
        // recorded file.
        videoPath = NotificationUpdater.createVideoPath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks the camera app for high quality, and the duration limit is in seconds, so
        // recording is capped at 300 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(videoPath)));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
                300);

        startActivityForResult(intent, 102);
    }

    private void showVideoLengthAlert() {
        // Shown when VideoCompat reports that the duration limit needs an alert; the acknowledge
        // button's listener is bound to this activity.
        new AlertDialogBuilder(hostContext)
                .setMessage(R.string.mtdiary_home_video_length_alert)
                .setNegativeButton(R.string.cloudphotos_i_know,
                        new VideoLengthAlertClickListener(this)).setSingleButton(true).setCancelable(true)
                .setCanceledOnTouchOutside(false).create().show();
    }

    private boolean hasStorage() {
        // Both checks must pass: mounted storage alone is not enough if free space is low.
        return StorageUtil.isExternalStorageMounted()
                && StorageUtil.hasEnoughExternalStorage();
    }

    private boolean isDownloadReady() {
        return DownloadStarter.hasEnoughSpace();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed captures are ignored, so no upload starts and the stored paths are
        // left as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                Analytics.onPhotoCaptured();
                UploadManager.uploadSingleFile(hostContext, imagePath);
            } else if (requestCode == 102) {
                Analytics.onVideoCaptured();
                // Uploading happens only when the recorded file exists and a duration can be read;
                // an empty duration string skips both the upload and the dialog.
                if (!TextUtils.isEmpty(videoPath)
                        && new File(videoPath).exists()) {
                    String durationStr = MediaUtil.getVideoDuration(
                            videoPath);
                    if (!TextUtils.isEmpty(durationStr)) {
                        int duration = Integer.valueOf(durationStr);
                        // 300 second capture limit plus a 3 second margin, in milliseconds
                        if (duration > 300 * 1000 + 3000) {
                            // Example: a clip of 303,001 ms passes the 303,000 ms threshold and
                            // gets this dialog, while 302,500 ms is uploaded directly.
                            showVideoTooLongDialog();

                        } else {
                            UploadManager.uploadSingleFile(hostContext, videoPath);
                        }
                    }
                }
            }
        }
    }

    private void showVideoTooLongDialog() {
        // Cancelling and touching outside are both off, so the user must choose between the save
        // and abandon buttons.
        new AlertDialogBuilder(HomeActivity.this)
                .setMessage(R.string.mtdiary_home_video_too_long_save_notify)
                .setPositiveButton(R.string.mtdiary_home_save_video_to_sdcard,
                        new SaveVideoClickListener(this))
                .setNegativeButton(R.string.mtdiary_home_abadon_video,
                        new AbandonVideoClickListener(this)).setCancelable(false)
                .setCanceledOnTouchOutside(false).create().show();
    }

    public void shareSelected() {
        // The type of the current fragment picks the selection source and listener; on any other
        // fragment nothing is shared.
        if (currentFragment instanceof DiaryFragment) {
            CloudPhotoShareHelper.share(HomeActivity.this,
                    diaryFragment.getSelectedIds(), new DiaryShareListener(this));
        } else if (currentFragment instanceof LocationFragment) {
            CloudPhotoShareHelper.share(HomeActivity.this,
                    locationFragment.getSelectedIds(), new LocationShareListener(this));
        }
    }

    @Override
    public void onBackPressed() {

        // While a diary or location selection is active, back leaves selection mode instead of
        // closing the screen.
        if (currentFragment == diaryFragment && diaryFragment.isSelectionMode()) {
            diaryFragment.exitSelectionMode();
            Analytics.onSelectionCancelled();
        } else if (currentFragment == locationFragment
                && locationFragment.isSelectionMode()) {
            locationFragment.exitSelectionMode();
            Analytics.onSelectionCancelled();
        } else {
            Analytics.onHomeBack();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that follow another too quickly are dropped before any handling.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        final int viewId = v.getId();
        if (viewId == R.id.tvDiary) {
            // Reached from the "myself" page, this re-opens the last content tab rather than
            // always the diary.
            showCurrentTab();
        } else if (viewId == R.id.ivAdd) {
            showUploadDialog();
            Analytics.onAddClicked();
        } else if (viewId == R.id.tvMyself) {
            showMyself();

            // The red dot disappears on the first visit to the "myself" page and is not shown
            // again until the activity is recreated.
            if (redDot.getVisibility() == View.VISIBLE) {
                redDot.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.tvDelete) {
            (currentFragment == locationFragment ? locationFragment : diaryFragment).deleteSelected();
        } else if (viewId == R.id.tvShare) {
            shareSelected();
        } else if (viewId == R.id.tvDownload) {
            (currentFragment == locationFragment ? locationFragment : diaryFragment).downloadSelected();
            // Delete and download target the location fragment when it is current and the diary
            // fragment otherwise, including when the timeline or album is current.
            StatisticsReporter.reportSelectedMediaDownload();
        }
    }
}

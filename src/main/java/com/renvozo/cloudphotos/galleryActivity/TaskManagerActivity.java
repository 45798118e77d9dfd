/*
 * Shows the upload and download task lists as two fragments sharing one container, switched by two
 * tab labels. The enabled state of the upload label records which list is showing, and the four
 * query helpers use it to pick the fragment to ask. onCreate prunes old records in DBHelperUpload,
 * starts UploadService when the intent carries "fileUrls", builds the action bar and adds the
 * first fragment; onStart starts DownloadService when the intent carries "downloadFragment". The
 * right action bar label opens a three-item batch menu.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.renvozo.account.widget.dialog.ItemListDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryFragment.DownloadManagerFragment;
import com.renvozo.cloudphotos.galleryFragment.UploadManagerFragment;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadService;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadService;

import unnamed.ScreenUtils;

public class TaskManagerActivity extends CpBaseActivity implements View.OnClickListener{

    private DownloadManagerFragment downloadFragment;
    private UploadManagerFragment uploadFragment;
    private TextView upload;
    private TextView download;
    /**
     * ENABLED_COLOR (purple) marks the tab that can be tapped, DISABLED_COLOR (white) the tab
     * currently shown.
     */
    private int ENABLED_COLOR;
    private int DISABLED_COLOR;

    /**
     * Runs in onCreate before initTabs creates the fragments.
     */
    private void clearOldRecords() {
        DBHelperUpload.deleteOldUploadItems();
        DBHelperUpload.deleteOldFailureUploadItems();
        DBHelperUpload.deleteOldDownloadCompleteItems();
    }

    // 根据当前列表的状态上报不同的统计
    void reportTabStatistic(int tabPosition) {
        switch (tabPosition){
            case 0:
                if (!hasFailedTasks()) {
                    if (isAllRunning()) {
                        StatisticsReporter.reportTaskListAllStart();
                    } else {
                        StatisticsReporter.reportTaskListAllPause();
                    }
                }
                break;
            case 1:
                if (!hasFailedTasks()) {
                    if (isAllRunning()) {
                        StatisticsReporter.reportTaskListPauseAllCancel();
                    } else {
                        StatisticsReporter.reportTaskListDoingAllCancel();
                    }
                }
                break;
            case 2:
                if (!hasCompletedTasks()) {
                    StatisticsReporter.reportTaskListCleanup();
                }
                break;
            default:
                break;
        }
    }

    private void initActionBar() {
        TextView back = (TextView) findViewById(R.id.action_bar_left_label);
        back.setText(R.string.cloudphotos_back);
        back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        back.setOnClickListener(this);
        TextView edit = (TextView) findViewById(R.id.action_bar_right_label);
        edit.setPadding(0, 0, ScreenUtils.dpToPx(5), 0);
        edit.setOnClickListener(this);
        edit.setText(R.string.cloudphotos_acionbar_edit);
        TextView title = (TextView) findViewById(R.id.main_title);
        title.setText(R.string.cloudphotos_task_list);
    }

    private void startUploadIfNeeded() {
        // Intent and extras are null-checked; only the presence of the "fileUrls" key matters
        // here, its value is not read.
        if ((getIntent() != null) && (getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("fileUrls"))) {
            startService(new Intent(activityContext, UploadService.class));
        }
    }

    private void checkUploadSetting() {
        if (!CacheUtil.isUploadSettingEnabled()) {
        }
    }

    private void initTabs() {
        findViewById(R.id.action_bar_bottom_divider).setVisibility(View.GONE);
        ENABLED_COLOR = getResources().getColor(R.color.main_purple);
        DISABLED_COLOR = getResources().getColor(R.color.white);
        upload = (TextView) findViewById(R.id.upload);
        download = (TextView) findViewById(R.id.download);
        upload.setOnClickListener(this);
        download.setOnClickListener(this);

        // Both fragments are created once, kept in fields and reused by the replace calls in
        // onClick.
        uploadFragment = new UploadManagerFragment();
        downloadFragment = new DownloadManagerFragment();
        // With a "downloadFragment" extra the tabs get the same state as a tap on the download tab
        // and the download list is added; otherwise the upload list is added and tab states stay
        // as laid out.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("downloadFragment"))) {
            upload.setEnabled(true);
            download.setTextColor(DISABLED_COLOR);//设置字体的颜色
            upload.setTextColor(ENABLED_COLOR);
            download.setEnabled(false);
            getSupportFragmentManager().beginTransaction().add(R.id.container, downloadFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, uploadFragment).commit();
        }
    }

    /**
     * This and the next three helpers choose by upload.isEnabled(): true asks downloadFragment,
     * false asks uploadFragment. E.g. after a tap on the download tab, upload is enabled, so
     * isListEmpty calls downloadFragment.isAllCompleted.
     */
    private boolean isAllRunning() {
        return upload.isEnabled() ? downloadFragment.hasPendingDownloads() : uploadFragment.hasPendingUploads();
    }

    private boolean hasFailedTasks() {
        return upload.isEnabled() ? downloadFragment.isAllPaused() : uploadFragment.isAllPaused();
    }

    private boolean hasCompletedTasks() {
        return upload.isEnabled() ? downloadFragment.hasFailedDownloads() : uploadFragment.hasFailedUploads();
    }

    private boolean isListEmpty() {
        return upload.isEnabled() ? downloadFragment.isAllCompleted() : uploadFragment.isAllCompleted();
    }

    /**
     * The first label depends on isAllRunning. The menu can't be cancelled; item taps go to
     * TaskDialogCallback and the cancel button to TaskDismissListener.
     */
    private void showBatchMenu() {

        String startAllTitle = isAllRunning() ? getString(R.string.cloudphotos_start_all) : getString(R.string.cloudphotos_cancel_all);
        String deleteTitle = getString(R.string.cloudphotos_delete_all);
        String clearTitle = getString(R.string.cloudphotos_clear_all);// 清空
        String[] labels = new String[]{startAllTitle, deleteTitle, clearTitle};

        new ItemListDialogBuilder(this)
                .setCancelable(false)
                .setItems(labels)
                .setCancelButton(R.string.cloudphotos_cancel,
                        new TaskDismissListener(this)).setOnItemClickListener(new TaskDialogCallback(this)).create().show();
    }

    /**
     * 切换上传/下载标签，或处理操作栏的点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // Returns early when the base class isRapidRepeat check, given 500, reports a repeat.
        if (isRapidRepeat(500)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.upload) {
            upload.setEnabled(false);
            download.setEnabled(true);
            upload.setTextColor(DISABLED_COLOR);
            download.setTextColor(ENABLED_COLOR);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // Tab states and colors are updated before replace swaps whichever fragment is in the
            // container.
            trans.replace(R.id.container, uploadFragment).commit();
        } else if (id == R.id.download) {
            upload.setEnabled(true);
            download.setTextColor(DISABLED_COLOR);
            upload.setTextColor(ENABLED_COLOR);
            download.setEnabled(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, downloadFragment).commit();
        } else if (id == R.id.action_bar_left_label) {
            finish();
        } else if (id == R.id.action_bar_right_label) {
            // The batch menu and its statistics appear only when isListEmpty returns false.
            if (!isListEmpty()) {
                showBatchMenu();
                StatisticsReporter.reportTaskListEdit();
                StatisticEventLogger.logTaskManagementEdit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_upload_manager);
        clearOldRecords();
        startUploadIfNeeded();
        checkUploadSetting();
        initActionBar();
        initTabs();
    }

    @Override
    protected void onDestroy() {
        // Clears the task-list-open flag in CacheUtil before the base teardown.
        CacheUtil.setTaskListOpen(false);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every onStart, so each time the activity becomes visible with that extra,
        // DownloadService is started again; the unread flag is then cleared.
        if ((getIntent() != null) && (getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("downloadFragment"))) {
            startService(new Intent(activityContext, DownloadService.class));
        }
        CacheUtil.setTaskListUnread(false);
    }

}

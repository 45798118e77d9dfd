/*
 * Transfer-management screen with upload and download tabs, each a fragment placed in
 * R.id.container, plus prompts about unfinished or network-paused transfers. Transfer state lives
 * in CacheUtil flags shared with the transfer code. onCreate prunes old database records and
 * builds the bar and tabs. Each onStart registers with EventBus and clears the stopped flags, and
 * only the first start checks for pending work and may prompt. Download-state events open the
 * network dialog at most once until a later event dismisses it. The edit menu's choices only
 * report statistics.
 */
package com.renvozo.cloudphotos.app.setting.task.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.ItemListDialogBuilder;
import com.renvozo.account.widget.dialog.OnItemSelectedListener;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.account.widget.dialog.AccountDialog;
import com.renvozo.cloudphotos.galleryFragment.DownloadManagerFragment;
import com.renvozo.cloudphotos.galleryFragment.UploadManagerFragment;
import com.renvozo.cloudphotos.base.CpBaseDialogActivity;
import com.renvozo.cloudphotos.event.DownloadStateEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 传输管理，任务管理
 * 
 */
public class TaskManagerActivity extends CpBaseDialogActivity implements
		View.OnClickListener {

	/**
	 * The fragments are looked up by tag first, so a recreated activity reuses them instead of
	 * adding duplicates.
	 */
	private DownloadManagerFragment downloadFragment;
	private UploadManagerFragment uploadFragment;

	/**
	 * The tab being shown is the disabled one. uploadTab.isEnabled() being true means the download
	 * fragment is current, and the has* helpers rely on this.
	 */
	private TextView uploadTab, downloadTab;

	/**
	 * Read from saved state under the key "enable".
	 */
	private boolean enabled;

	private int selectedTextColor, normalTextColor;

	/**
	 * Holds whichever of the two dialogs was created last, which lets the event handler dismiss
	 * it.
	 */
	private AccountDialog alertDialog = null;

	/**
	 * Reset in onCreate and set on the first onStart, so the pending-transfer check runs once per
	 * activity instance.
	 */
	private boolean initialized;

	/**
	 * Captured in checkPendingTransfers and read by resumeUploads when the user chooses to
	 * continue.
	 */
	private boolean uploadPending;

	private boolean downloadPending;

	/**
	 * Static forwarder to the private instance method.
	 */
	static void performTaskAction(TaskManagerActivity activity, int action) {
		activity.performTaskAction(action);
	}

	/**
	 * Static forwarder to the private instance method.
	 */
	static void showTransferDialog(TaskManagerActivity activity, boolean local) {
		activity.showTransferDialog(local);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.enabled = savedInstanceState.getBoolean("enable");
		}
		setContentView(R.layout.cloudphotos_activity_upload_manager);
		deleteOldRecords();
		initActionBar();
		initTabs();
		initialized = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Clears the task-list-open flag as the screen goes away.
		CacheUtil.setTaskListOpen(false);
		super.onDestroy();
	}

	/**
	 * 清理旧的传输记录
	 */
	private void deleteOldRecords() {
		DBHelperUpload
				.deleteOldUploadItems();
		DBHelperUpload
				.deleteOldFailureUploadItems();
		DBHelperUpload
				.deleteOldDownloadCompleteItems();
	}

	/**
	 * 初始化标题头
	 */
	private void initActionBar() {
		TextView leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
		leftLabel.setText(R.string.cloudphotos_back);
		leftLabel.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		leftLabel.setOnClickListener(this);
		TextView rightButton = (TextView) findViewById(R.id.action_bar_right_label);
		rightButton.setPadding(0, 0, ScreenUtils.dpToPx(5.0F), 0);
		rightButton.setOnClickListener(this);
		rightButton.setText(R.string.cloudphotos_acionbar_edit);
		TextView title = (TextView) findViewById(R.id.main_title);
		title.setText(R.string.cloudphotos_task_list);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so events are handled only while the screen
		// is visible.
		EventBus.getDefault().register(this);
		// 重置标志位
		resetTransferFlags();
		if (!initialized) {
			initialized = true;
			checkPendingTransfers();
		}
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * 检查是否有待传任务，同时检查网络情况
	 */
	private void checkPendingTransfers() {
		// When either direction is network-paused: on Wi-Fi or with no network the pause flags are
		// simply cleared, and on any other connection the dialog asks. Both branches then drop the
		// unfinished flags, so the unfinished prompt is skipped this time.
		if (CacheUtil.isUploadNetworkPaused()
				|| CacheUtil.isDownloadNetworkPaused()) {
			// 判断网络情况，需要提示时显示对话框，否则重置标志位
			if (NetworkStateUtils.isWifi(this)
					|| !NetworkStateUtils.isNetworkAvailable(this)) {
				resetNetworkFlags();
			} else {
				showTransferDialog(false);
			}
			clearPendingFlags();
		} else {
			// 检查是否有未完成的传输，有则提示继续传输
			downloadPending = CacheUtil.hasUnfinishedDownload();
			uploadPending = CacheUtil.hasUnfinishedUpload();
			if (downloadPending || uploadPending) {
				showIncompleteTasksDialog();
				clearPendingFlags();
			}
		}
	}

	/**
	 * 提示有未完成的任务
	 */
	private void showIncompleteTasksDialog() {
		// Prompts only when logged in, and never opens a second copy over one already showing.
		if (OauthPreferences.isLoggedIn(this)) { // 登录状态下
			if (alertDialog == null || !alertDialog.isShowing()) {
				alertDialog = new AlertDialogBuilder(this)
						.setMessage(R.string.cloudphotos_not_complete_tasks)
						.setNegativeButton(R.string.cloudphotos_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int id) {
										// Cancel drops both the unfinished and stopped flags for
										// each direction, so those transfers are not offered
										// again.
										if (CacheUtil.hasUnfinishedUpload()) {
											CacheUtil.setUnfinishedUpload(false);
											CacheUtil.setUploadStopped(false);
										}
										if (CacheUtil.hasUnfinishedDownload()) {
											CacheUtil
													.setUnfinishedDownload(false);
											CacheUtil.setDownloadStopped(false);
										}
									}
								})
						.setPositiveButton(R.string.cloudphotos_Continue,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int id) {
										resumeUploads();
									}
								}).setCancelable(false).setCanceledOnTouchOutside(false).create();
				alertDialog.show();
			}
		}
	}

	/**
	 * 重置传输标志
	 */
	private void resetTransferFlags() {
		// All three stopped flags are cleared on every start, whether or not a prompt follows.
		CacheUtil.setUploadStopped(false);
		CacheUtil.setDownloadStopped(false);
		CacheUtil.setTransferStopped(false);
	}

	private void clearPendingFlags() {
		// Each flag is cleared only when set. The pending fields keep their own copies.
		if (CacheUtil.hasUnfinishedUpload()) {
			CacheUtil.setUnfinishedUpload(false);
		}
		if (CacheUtil.hasUnfinishedDownload()) {
			CacheUtil.setUnfinishedDownload(false);
		}
	}

	/**
	 * 重置因网络暂停的传输标志
	 */
	final void resetNetworkFlags() {
		// Clears each network-pause flag that is set, leaving transfers to carry on with no
		// prompt.
		if (CacheUtil.isDownloadNetworkPaused()) {
			CacheUtil.setDownloadNetworkPaused(false);
		}
		if (CacheUtil.isUploadNetworkPaused()) {
			CacheUtil.setUploadNetworkPaused(false);
		}
	}

	/**
	 * Declining pauses both directions if either is already network-paused. Otherwise local = true
	 * pauses downloads and false pauses uploads; for example, the event path passes true with no
	 * flags set, so downloads are paused. Continue resumes whatever is network-paused.
	 */
	private void showTransferDialog(final boolean local) {
		alertDialog = new AlertDialogBuilder(hostContext)
				.setMessage(getTransferWarningRes())
				.setNegativeButton(getTransferButtonRes(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (CacheUtil.isUploadNetworkPaused()
										|| CacheUtil
												.isDownloadNetworkPaused()) {
									CacheUtil
											.setDownloadNetworkPaused(true);
									CacheUtil
											.setUploadNetworkPaused(true);
								} else if (local) {
									CacheUtil.setDownloadNetworkPaused(true);
								} else {
									CacheUtil.setUploadNetworkPaused(true);
								}
							}
						})
				.setPositiveButton(R.string.cloudphotos_Continue,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								resumeDownloads();
							}
						}).setCancelable(false).setCanceledOnTouchOutside(false).create();
		alertDialog.show();
	}

	private static int getTransferWarningRes() {
		// The message and the decline label both follow the Wi-Fi-only setting, so the two always
		// match.
		return CacheUtil.isWifiOnly() ? R.string.cloudphotos_not_wifi_notify
				: R.string.cloudphotos_transmit_size_too_big;
	}

	private static int getTransferButtonRes() {
		return CacheUtil.isWifiOnly() ? R.string.cloudphotos_cancel
				: R.string.cloudphotos_not_upload_currently;
	}

	/**
	 * States 5 and 15 schedule the network dialog at most once. States 3 and 13 dismiss a showing
	 * dialog and re-arm the guard.
	 */
	public void onEventMainThread(DownloadStateEvent aEvent) {
		if (aEvent.getState() == 5) {
			showPendingDialogOnce();
		} else if (aEvent.getState() == 15) {
			showPendingDialogOnce();
		} else if (aEvent.getState() == 3
				|| aEvent.getState() == 13) {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
				dialogPending = false;
			}
		}
	}

	/**
	 * Set when a dialog is scheduled. It is cleared only when a later event dismisses a showing
	 * dialog.
	 */
	boolean dialogPending;

	private void showPendingDialogOnce() {
		if (!dialogPending) {
			dialogPending = true;
			// The dialog is posted through runDelayed rather than shown inside the event callback.
			runDelayed(new Runnable() {

				@Override
				public void run() {
					showTransferDialog(true);
				}
			});
		}
	}

	/**
	 * Restarts uploads and downloads according to the pending flags captured in
	 * checkPendingTransfers.
	 */
	final void resumeUploads() {
		if (uploadPending) {
			// 上传
			UploadManager.startAllUploads(this);
		}
		if (downloadPending) {
			DownloadStarter.startAllDownloads(this);
		}
	}

	final void resumeDownloads() {
		// Each direction's flag is cleared before its transfers restart, so its restart code does
		// not find it still paused.
		if (CacheUtil.isUploadNetworkPaused()) {
			// 重置上传
			CacheUtil.setUploadNetworkPaused(false);
			UploadManager.startAllUploads(this);
		}
		if (CacheUtil.isDownloadNetworkPaused()) {
			// 重置下载
			CacheUtil.setDownloadNetworkPaused(false);
			DownloadStarter.startAllDownloads(this);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initTabs() {
		findViewById(R.id.action_bar_bottom_divider).setVisibility(View.GONE);
		selectedTextColor = getResources().getColor(R.color.main_purple);
		normalTextColor = getResources().getColor(R.color.white);
		uploadTab = (TextView) findViewById(R.id.upload);
		downloadTab = (TextView) findViewById(R.id.download);
		uploadTab.setOnClickListener(this);
		downloadTab.setOnClickListener(this);
		uploadFragment = (UploadManagerFragment) getSupportFragmentManager()
				.findFragmentByTag("tagUpload");
		if (uploadFragment == null) {
			uploadFragment = new UploadManagerFragment();
		}
		downloadFragment = (DownloadManagerFragment) getSupportFragmentManager()
				.findFragmentByTag("tagDownload");
		if (downloadFragment == null) {
			downloadFragment = new DownloadManagerFragment();
		}
		// 跳转标志
		if(CacheUtil.isShowDownloadTab()){
			uploadTab.setEnabled(true);
			downloadTab.setTextColor(normalTextColor);
			uploadTab.setTextColor(selectedTextColor);
			downloadTab.setEnabled(false);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, downloadFragment, "tagDownload").commit();
		}else{
			getSupportFragmentManager().beginTransaction().replace(R.id.container, uploadFragment, "tagUpload").commit();	
		}
	}

	private boolean hasActiveTasks() {
		// The current fragment is chosen by uploadTab's enabled state. The same rule drives the
		// three helpers below.
		return uploadTab.isEnabled() ? downloadFragment.hasPendingDownloads()
				: uploadFragment.hasPendingUploads();
	}

	private boolean hasPausedTasks() {
		return uploadTab.isEnabled() ? downloadFragment.isAllPaused()
				: uploadFragment.isAllPaused();
	}

	private boolean hasFailedTasks() {
		return uploadTab.isEnabled() ? downloadFragment.hasFailedDownloads() : uploadFragment
				.hasFailedUploads();
	}

	private boolean hasCompletedTasks() {
		return uploadTab.isEnabled() ? downloadFragment.isAllCompleted() : uploadFragment
				.isAllCompleted();
	}

	/**
	 * The action is the index in the manage menu: 0 start or cancel all, 1 delete all, 2 clear
	 * all. Each branch only reports a statistics event, and when every task is paused, cases 0 and
	 * 1 report nothing.
	 */
	private void performTaskAction(int action) {
		switch (action) {
		case 0: // 开始全部 / 取消全部
			if (!hasPausedTasks()) {
				if (hasActiveTasks()) {
					StatisticsReporter.reportTaskListAllStart();
					break;
				}
				StatisticsReporter.reportTaskListAllPause();
			}
			break;
		case 1: // 删除全部
			if (!hasPausedTasks()) {
				if (hasActiveTasks()) {
					StatisticsReporter.reportTaskListPauseAllCancel();
					break;
				}
				StatisticsReporter.reportTaskListDoingAllCancel();
			}
			break;
		case 2: // 清除全部
			if (!hasFailedTasks()) {
				StatisticsReporter.reportTaskListCleanup();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示管理菜单
	 */
	private void showManageMenu() {
		// The first label reads "start all" when the current tab has active tasks and "cancel all"
		// otherwise.
		String[] itemActions = { hasActiveTasks() ? getString(R.string.cloudphotos_start_all): getString(R.string.cloudphotos_cancel_all),
				getString(R.string.cloudphotos_delete_all),
				getString(R.string.cloudphotos_clear_all) };
		new ItemListDialogBuilder(this).setCancelable(false)
				.setItems(itemActions)
				.setCancelButton(R.string.cloudphotos_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setOnItemClickListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int which) {
						performTaskAction(which);
					}
				}).create().show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.cloudphotos_slide_left_in,
				R.anim.cloudphotos_slide_right_out);
	}

	@Override
	public void onClick(View view) {
		// Clicks are handled only when isFrequentCall(500L) returns false.
		if (!isFrequentCall(500L)) {
			int id = view.getId();
			if (id == R.id.upload) {
				uploadTab.setEnabled(false);
				downloadTab.setEnabled(true);
				uploadTab.setTextColor(normalTextColor);
				downloadTab.setTextColor(selectedTextColor);
				getSupportFragmentManager().beginTransaction().replace(R.id.container, uploadFragment, "tagUpload").commit();
			} else if (id == R.id.download) {
				uploadTab.setEnabled(true);
				downloadTab.setTextColor(normalTextColor);
				uploadTab.setTextColor(selectedTextColor);
				downloadTab.setEnabled(false);
				getSupportFragmentManager().beginTransaction().replace(R.id.container, downloadFragment, "tagDownload").commit();
			} else if (id == R.id.action_bar_left_label) {
				onBackPressed();
			} else if (id == R.id.action_bar_right_label && !hasCompletedTasks()) {
				showManageMenu();
				StatisticsReporter.reportTaskListEdit();
				StatisticEventLogger.logTaskManagementEdit();
			}
		}
	}
}

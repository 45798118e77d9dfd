/*
 * Resumes pending transfers while the splash layout is shown. On start, for a logged-in user, it
 * starts the upload or download service when the database reports waiting items; otherwise, on
 * Wi-Fi, it restarts items that were waiting for Wi-Fi. A DownloadStateEvent of type 2 or 16 runs
 * a pass that rewrites in-progress statuses and then either starts everything on Wi-Fi or marks
 * the queue as waiting for Wi-Fi. EventBus registration spans onStart to onStop.
 */
package com.renvozo.cloudphotos.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.event.DownloadStateEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.util.download.DownloadService;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;
import com.renvozo.cloudphotos.util.upload.UploadService;

import java.util.List;

import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

/**
 * 闪屏页面
 */
public class CloudphotosSplashActivity extends CpBaseActivity {
	/**
	 * Makes initLoginState set the Wi-Fi tip flags at most once per activity instance; onCreate
	 * resets it.
	 */
	private boolean initialized;

	private void startUploadService() {
		Intent intent = new Intent(this, UploadService.class);
		// Both services receive the same extra key and value.
		intent.putExtra("check_current_task", 1001);
		startService(intent);
	}
	
	private void checkUploadTasks() {
		List<ReadyUploadItem> items = DBHelperUpload.getAllReadyUploadItem();
		if (!items.isEmpty()) {
			for (ReadyUploadItem item : items) {
				// Items in status 1 or 2 are moved to status 6; all others keep their status, and
				// the whole list is written back in one update.
				if (item.getStatus() == 2
						|| item.getStatus() == 1) {
					item.setStatus(6);
				}
			}

			DBHelperUpload.updateReadyUploadItems(items);
		}

		// Wi-Fi starts every upload; mobile data only sets the wait-for-Wi-Fi flag; with no
		// network nothing happens.
		if (NetworkStateUtils.isWifi(this)) {
			UploadManager.startAllUploads(this);
		} else if (NetworkStateUtils.isNetworkAvailable(this)) {
			initLoginState();
            CacheUtil.setUploadWaitWifi(true);
		}
	}
	
	private void checkDownloadTasks() {
		List<ReadyDownloadItem> items = DBHelperUpload.getAllReadyDownloadItem();
		if (!items.isEmpty()) {
			for (ReadyDownloadItem item : items) {
				if (item.getStatus() == 1
						|| item.getStatus() == 0) {
					item.setStatus(3);
				}
			}

			DBHelperUpload.updateReadyDownloadItems(items);
		}

		// Unlike uploads, any non-Wi-Fi state, even no network at all, sets the download
		// wait-for-Wi-Fi flag.
		if (NetworkStateUtils.isWifi(this)) {
			DownloadStarter.startAllDownloads(this);
		} else {
			initLoginState();
            CacheUtil.setDownloadWaitWifi(true);
		}
	}
	
	private void initLoginState() {
		if (!initialized) {
			initialized = true;
			// The tip flags are raised only when the Wi-Fi-only setting is on.
			if (CacheUtil.isWifiOnly()) {
				CacheUtil.setUploadWifiTip(true);
                CacheUtil.setDownloadWifiTip(true);
			}
		}
	}
	
	private void startDownloadService() {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("check_current_task", 1001);
		startService(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_splash);
		
		initialized = false;
		
		// Posting to the decor view runs SplashStartTask after the current message, once the view
		// is attached.
		getWindow().getDecorView().post(new SplashStartTask(this));
	}
	
	public void onEventMainThread(DownloadStateEvent event) {
		if (event.getType() == 2) {
			checkUploadTasks();
		} else if (event.getType() == 16) {
			checkDownloadTasks();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		
		if (CloudphotosConfig.checkIfLogin(this)) {
			boolean wifi = NetworkStateUtils.isWifi(this);
			
			// The branches are exclusive: when waiting items exist, the service is started and the
			// Wi-Fi restart is skipped.
			if (DBHelperUpload.ifThresIsWaitUploadItem()) {
				startUploadService();
			} else if (wifi && DBHelperUpload.hasWaitWifiReadyUploadItem()) {
				UploadManager.startAllUploads(this);
			}
			
			if (DBHelperUpload.ifThresIsWaitDownloadItem()) {
				startDownloadService();
			} else if (wifi && DBHelperUpload.hasWaitWifiReadyDownloadItem()) {
				DownloadStarter.startAllDownloads(this);
			}
		}
	}
	
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
}

/*
 * Waits for a Wi‑Fi connection so paused uploads can resume. Each start registers wifiReceiver for
 * Wi‑Fi state changes, and onDestroy unregisters it. scheduleWifiCheck posts a WifiRetryTask on
 * the shared handler; that task reads and writes retryCount and isChecking, calls back into
 * scheduleWifiCheck or onWifiConnected, and stops the service after 20 failed checks. Once Wi‑Fi
 * is up, onWifiConnected restarts every upload through UploadManager and schedules a
 * StopServiceTask.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.CancelUploadEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.library.util.Debug.Debug;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

public class ListenUploadWifiService extends Service {

    private final Handler handler = new Handler();
    /**
     * Counts consecutive checks that found no Wi‑Fi; WifiRetryTask increments it and resets it to
     * 0 on success.
     */
    int retryCount = 0;
    boolean isChecking = false;

    /**
     * The receiver is given this service, so the two are bound for the service's lifetime.
     */
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

    final void scheduleWifiCheck() {
        Debug.debug("listen wifi post start is wifi " + NetworkStateUtils.isWifi
                (getApplicationContext
                        ()));
        // Each call queues exactly one check 5000 ms later, so polling continues only while
        // WifiRetryTask keeps calling back here.
        handler.postDelayed(new WifiRetryTask(this), 5000);
    }

    final void onWifiConnected() {
        EventBus.getDefault().post(new CancelUploadEvent());
        ToastUtil.showToast(R.string.cloudphotos_restore_upload);
        UploadManager.startAllUploads(getApplicationContext());
        // Stopping is delayed by 1000 ms, after uploads have been restarted.
        handler.postDelayed(new StopServiceTask(this), 1000);
    }

    final boolean hasNoUnfinishedUploads() {
        List<ReadyUploadItem> allReadyUploadItem = DBHelperUpload.getAllReadyUploadItem();
        // An empty table returns false, so "no unfinished uploads" is only reported when at least
        // one item exists.
        if (!allReadyUploadItem.isEmpty()) {
            for (ReadyUploadItem item : allReadyUploadItem) {
                // A single item with status 0 or 2 is enough to report unfinished work.
                if (item.getStatus() == 0 || item.getStatus() == 2) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.wifiReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isChecking = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registration happens on every start command, and the single unregister is in onDestroy.
        registerReceiver(this.wifiReceiver, intentFilter);
        // START_STICKY lets the system recreate the service after it is killed, so listening
        // resumes.
        return START_STICKY;
    }
}

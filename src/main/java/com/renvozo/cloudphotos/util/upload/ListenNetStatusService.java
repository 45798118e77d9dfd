/*
 * Android service that listens for connectivity broadcasts and acts only when the network type
 * differs from the last type it saw. On a switch to Wi‑Fi, it restarts the upload and download
 * services if the database holds items waiting for Wi‑Fi, and may post a WifiConnectedEvent. On a
 * switch to mobile or no network, it posts a NetworkLostEvent when the network counts as
 * restricted. The receiver is registered in onStartCommand and unregistered in onDestroy.
 */
package com.renvozo.cloudphotos.util.upload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.event.NetworkLostEvent;
import com.renvozo.cloudphotos.event.WifiConnectedEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.util.download.DownloadService;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.library.util.Debug.Debug;

import de.greenrobot.event.EventBus;

/**
 * 监听网络状态的变化的服务
 */
public class ListenNetStatusService extends Service {
    public static int NETWORK_MOBILE = 1;
    public static int NETWORK_WIFI = 2;
    public static int NETWORK_NONE = 0;
    /**
     * Written by handleNetworkChange before isNetworkRestricted reads it, so that check always
     * sees the type just detected.
     */
    int currentType;
    // 使用 lastType 记录最近一次的网络状态
    private int lastType = ListenNetStatusService.NETWORK_WIFI;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    CountDownTimer retryTimer = new NetStatusCheckTimer(this, 5000L, 5000L);
    /**
     * Null active network info and any type other than Wi‑Fi or mobile, such as ethernet, both map
     * to NETWORK_NONE.
     */
    final int getNetworkType(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }
        return NETWORK_NONE;
    }

     final void handleNetworkChange() {
        this.currentType = this.getNetworkType(this);
        // 只在状态改变的时候才有
        if (this.currentType != lastType) {
            Debug.debug("net wifi change process currentType " +  currentType);
            // 只是状态改变了 才进行处理 要不就是连续的断网时也会处理
            // 记录此次的状态
            lastType = currentType;
            // Example: lastType starts as WIFI. A mobile broadcast sets lastType to MOBILE and
            // takes the else branch. A second mobile broadcast then matches lastType and does
            // nothing.
            if (currentType == NETWORK_WIFI) {
                // 恢复队列中的上传项
                resumeWaitingUploads();
                // 恢复队列中的下载项
                resumeWaitingDownloads();
                if (CacheUtil.shouldNotifyWifiConnected()) {
                    EventBus.getDefault().post(new WifiConnectedEvent());
                }
            } else {
                // Only mobile or no network reaches this branch. The event is posted when there is
                // no network, the Wi‑Fi-only setting is on, or the user is not logged in.
                if (isNetworkRestricted()) {
                    EventBus.getDefault().post(new NetworkLostEvent());
                }
            }
        }
    }

    // 是否网络受限制
    private boolean isNetworkRestricted() {
        return currentType == NETWORK_NONE || CacheUtil.isWifiOnly() || !OauthPreferences.isLoggedIn(this) ;
    }

    // 恢复队列中的上传项
    private void resumeWaitingUploads() {
        if (hasWaitingUploadsOnWifi()) {
            // 恢复上传
            ToastUtil.show(R.string.cloudphotos_restore_upload);
            Intent intent = new Intent(getApplicationContext(), UploadService.class);
            // The started service must read this exact extra key, spelled as written.
            intent.putExtra("startWatiWifiItems", true);
            getApplicationContext().startService(intent);
        }
    }

    // 恢复队列中的下载项
    private void resumeWaitingDownloads() {
        if (hasWaitingDownloadsOnWifi()) {
            // 恢复下载
            ToastUtil.show(R.string.cloudphotos_restore_download);
            Intent intent = new Intent(getApplicationContext(), DownloadService.class);
            intent.putExtra("startWatiWifiItems", true);
            getApplicationContext().startService(intent);
        }
    }

    private boolean hasWaitingUploadsOnWifi() {
        return DBHelperUpload.hasWaitWifiReadyUploadItem();
    }

    private boolean hasWaitingDownloadsOnWifi() {
        return DBHelperUpload.hasWaitWifiReadyDownloadItem();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * 注册网络状态变化的广播接收器
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ListenNetStatusService.this.registerReceiver(networkReceiver, filter);
        // START_STICKY lets the system recreate the service after killing it, which calls
        // onStartCommand again and re-registers the receiver.
        return START_STICKY;
    }


}

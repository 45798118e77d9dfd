package com.renvozo.cloudphotos.galleryUtil.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

import java.util.List;

/**
 * 下载因不在wifi下暂停后, 监听wifi连上再恢复下载
 */
public class ListenDownWifiService extends Service {

    private final Handler handler = new Handler();
    int retryCount = 0;
    boolean isResume = false;

    private BroadcastReceiver wifiReceiver = new WifiChangeReceiver(this);

    /** 稍后检查wifi并恢复下载 */
    final void resumeDownload() {
        handler.postDelayed(new ResumeDownloadRunnable(this), 5000);
    }

    /** 有未完成且没有在等待或下载中的下载任务 */
    final boolean canResumeDownload() {
        List<ReadyDownloadItem> items = DBHelperUpload.getAllReadyDownloadItem();
        if (items.isEmpty()) {
            return false;
        }
        for (ReadyDownloadItem item : items) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                return false;
            }
        }
        return true;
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
        isResume = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(this.wifiReceiver, intentFilter);
        return START_STICKY;
    }
}

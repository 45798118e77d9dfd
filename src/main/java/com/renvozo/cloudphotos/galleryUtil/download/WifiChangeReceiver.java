/*
 * Receives broadcasts for a ListenDownWifiService. When wifi is enabled and no resume is already
 * under way, it either marks isResume and asks the service to resume downloads, or stops the
 * service if canResumeDownload says no.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.renvozo.library.util.Debug.Debug;

class WifiChangeReceiver extends BroadcastReceiver {
    final ListenDownWifiService service;

    WifiChangeReceiver(ListenDownWifiService service) {

        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Debug.debug("receive download wifi change broadcast wifi " + mgr.isWifiEnabled() + " isResume " + service.isResume);
        //WIFI状态发生变化
        if (mgr.isWifiEnabled() && !service.isResume) {

            if (service.canResumeDownload()) {
                // Set before resumeDownload so further broadcasts are ignored until
                // ResumeDownloadRunnable clears the flag.
                service.isResume = true;
                service.resumeDownload();
            } else {
                service.stopSelf();
            }
        }
    }
}

/*
 * Reacts to Wi-Fi change broadcasts for ListenUploadWifiService and does nothing while Wi-Fi is
 * disabled. When Wi-Fi is enabled and the service reports no unfinished uploads, it schedules a
 * Wi-Fi check. Otherwise it stops the service.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.renvozo.library.util.Debug.Debug;

class WifiStateReceiver extends BroadcastReceiver {
    final ListenUploadWifiService service;

    WifiStateReceiver(ListenUploadWifiService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Debug.debug("receive wifi change broadcast wifi " + wifiManager.isWifiEnabled());
        if (wifiManager.isWifiEnabled()) {
            boolean hasNoUnfinishedUploads = service.hasNoUnfinishedUploads();
            if (hasNoUnfinishedUploads) {
                // The isChecking flag is shared with the service and set before scheduling, so
                // repeated broadcasts start at most one check until the service clears it.
                if (!service.isChecking) {
                    service.isChecking = true;
                    service.scheduleWifiCheck();
                }
            } else {
                service.stopSelf();
            }
        }
    }
}

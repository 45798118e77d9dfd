/*
 * Checks for Wi‑Fi once per scheduled run. Without Wi‑Fi, it increments the service's retryCount
 * and reschedules until 20 tries, about 100 seconds at 5000 ms each, then stops the service. With
 * Wi‑Fi, it resets the service's state and calls onWifiConnected.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import unnamed.NetworkStateUtils;

class WifiRetryTask implements Runnable {
    final ListenUploadWifiService service;

    WifiRetryTask(ListenUploadWifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean isWifi = NetworkStateUtils.isWifi(service.getApplicationContext());
        if (!isWifi) {
            service.retryCount++;
            if (service.retryCount < 20) {
                service.scheduleWifiCheck();
            } else {
                service.stopSelf();
            }
        } else {
            // Counters are reset before onWifiConnected, so a later round of checks starts again
            // from zero.
            service.retryCount = 0;
            service.isChecking = false;
            service.onWifiConnected();
        }
    }
}

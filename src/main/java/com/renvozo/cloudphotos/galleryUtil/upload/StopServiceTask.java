/*
 * Runnable that stops the given ListenUploadWifiService when run, letting the stop be deferred.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

class StopServiceTask implements Runnable {
    final ListenUploadWifiService service;

    StopServiceTask(ListenUploadWifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}

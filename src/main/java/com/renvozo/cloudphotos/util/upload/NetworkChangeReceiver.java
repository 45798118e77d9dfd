package com.renvozo.cloudphotos.util.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时重新开始计时, 网络稳定后再处理
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private final ListenNetStatusService service;

    NetworkChangeReceiver(ListenNetStatusService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.retryTimer.cancel();
        service.retryTimer.start();
    }
}

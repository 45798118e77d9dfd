package com.renvozo.cloudphotos.util.upload;

import android.os.CountDownTimer;

/**
 * 计时结束时检查网络状态的变化
 */
class NetStatusCheckTimer extends CountDownTimer {
    private final ListenNetStatusService service;

    NetStatusCheckTimer(ListenNetStatusService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        service.handleNetworkChange();
    }
}

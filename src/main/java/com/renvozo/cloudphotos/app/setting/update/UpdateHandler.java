package com.renvozo.cloudphotos.app.setting.update;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 更新服务线程的消息: 101 处理启动的 intent
 */
final class UpdateHandler extends Handler {
    private final UpdateService service;

    UpdateHandler(UpdateService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            service.handleStartIntent((Intent) msg.obj);
        }
    }
}

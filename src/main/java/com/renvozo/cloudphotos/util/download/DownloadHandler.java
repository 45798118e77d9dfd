package com.renvozo.cloudphotos.util.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 下载线程的消息: 1001 继续下载队列, 1002 全部结束, 1003 处理启动服务的 Intent
 */
final class DownloadHandler extends Handler {
    private final DownloadService service;

    DownloadHandler(DownloadService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                service.dispatchQueue();
                break;
            case 1002:
                service.notifyAllCompleteIfNeeded();
                service.stopSelf();
                break;
            case 1003:
                service.handleCommand((Intent) msg.obj);
                break;
            default:
                break;
        }
    }
}

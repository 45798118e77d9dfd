package com.renvozo.cloudphotos.util.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 上传线程的消息: 1003 处理启动的 intent, 1001 开始排队的上传, 1002 全部完成后停止服务
 */
final class UploadHandler extends Handler {
    private final UploadService service;

    UploadHandler(UploadService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003:
                service.handleIntent((Intent) msg.obj);
                break;
            case 1001:
                service.dispatch();
                break;
            case 1002:
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}

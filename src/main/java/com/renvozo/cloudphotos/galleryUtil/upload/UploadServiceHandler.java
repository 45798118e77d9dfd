/*
 * Runs UploadService commands on the looper it is built with, so they execute one at a time on
 * that thread in message order.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UploadServiceHandler extends Handler {

    final UploadService service;

    public UploadServiceHandler(UploadService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1003 must carry the start Intent in obj; 1001 starts pending uploads, 1002 stops the
        // service, and other codes are ignored.
        switch (msg.what) {
            case 1003:
                this.service.handleStartIntent((Intent) msg.obj);
                break;
            case 1001:
                this.service.startPendingUploads();
                break;
            case 1002:
                this.service.stopSelf();
                break;
            default:
                break;
        }
    }
}

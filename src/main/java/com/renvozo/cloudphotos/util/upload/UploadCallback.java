package com.renvozo.cloudphotos.util.upload;

import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

/**
 * 拿到上传凭证后上传这一项
 */
class UploadCallback implements Runnable {
    private final UploadService service;
    private final ReadyUploadItem item;

    UploadCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        service.restoreOrUpload(item);
    }
}

package com.renvozo.cloudphotos.util.upload;

import com.qiniu.android.storage.UpCancellationSignal;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

/**
 * 全部停止或这一项被取消时中断上传
 */
class UploadErrorCallback implements UpCancellationSignal {
    private final UploadService service;
    private final ReadyUploadItem item;

    UploadErrorCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public boolean isCancelled() {
        return service.checkCancelled(item);
    }
}

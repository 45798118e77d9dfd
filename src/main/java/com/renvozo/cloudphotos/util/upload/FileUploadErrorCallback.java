package com.renvozo.cloudphotos.util.upload;

import com.qiniu.android.storage.UpProgressHandler;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

/**
 * 上传进度
 */
class FileUploadErrorCallback implements UpProgressHandler {
    private final UploadService service;
    private final ReadyUploadItem item;

    FileUploadErrorCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void progress(String key, double percent) {
        item.setProgress(percent);
        service.notifyItemProgress(item);
    }
}

package com.renvozo.cloudphotos.galleryUtil.upload;

import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;

import unnamed.buc;

class ProgressUpdateCallback implements buc {

    final UploadService service;

    final ReadyUploadItem item;

    ProgressUpdateCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void progress(String s, double v) {
        this.item.setProgress(v);
        this.service.broadcastItemChanged(this.item);
    }
}

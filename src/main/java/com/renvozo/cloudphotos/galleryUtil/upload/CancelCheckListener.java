package com.renvozo.cloudphotos.galleryUtil.upload;

import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;

import unnamed.bua;

class CancelCheckListener implements bua {

    final UploadService service;

    final ReadyUploadItem item;

    CancelCheckListener(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public boolean isCancelled() {
        return this.service.isUploadBlocked(this.item);
    }
}

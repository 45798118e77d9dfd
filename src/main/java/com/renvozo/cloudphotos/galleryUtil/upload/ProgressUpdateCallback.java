/*
 * Forwards SDK upload progress for one item: each callback stores the value on the shared item and
 * broadcasts the item, so each broadcast carries the newest value.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.qiniu.android.storage.UpProgressHandler;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;

class ProgressUpdateCallback implements UpProgressHandler {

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

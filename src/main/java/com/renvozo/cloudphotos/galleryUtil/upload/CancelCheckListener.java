/*
 * Lets the storage SDK poll whether one queued item's upload should stop, answering each poll
 * through the service's blocked check for that same item.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.qiniu.android.storage.UpCancellationSignal;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;

class CancelCheckListener implements UpCancellationSignal {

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

/*
 * Event carrying only a ReadyDownloadItem's id, read once at construction.
 */
package com.renvozo.cloudphotos.galleryEvent;

import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

public class DownloadItemIdEvent {
    private long downloadItemId;

    /**
     * The item must be non-null; later changes to it do not change the stored id.
     */
    public DownloadItemIdEvent(ReadyDownloadItem downloadItem) {
        this.downloadItemId = downloadItem.getId();
    }

    public long getDownloadItemId() {
        return downloadItemId;
    }
}

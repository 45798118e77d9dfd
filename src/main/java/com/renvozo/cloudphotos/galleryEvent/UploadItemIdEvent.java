/*
 * Event carrying only the id of the ReadyDownloadItem passed in, copied at construction so later
 * changes to the item do not affect it.
 */
package com.renvozo.cloudphotos.galleryEvent;

import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

public class UploadItemIdEvent {
    private long readyItemId;

    public UploadItemIdEvent(ReadyDownloadItem readyItem) {
        this.readyItemId = readyItem.getId();
    }

    public long getReadyItemId() {
        return readyItemId;
    }
}

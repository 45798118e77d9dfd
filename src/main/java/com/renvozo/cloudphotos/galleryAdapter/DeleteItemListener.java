/*
 * Removes one upload entry when its delete control is clicked, and ignores clicks the adapter
 * reports as too fast. It deletes the local file if one exists and closes the row at the position
 * captured when the listener was built. It then removes the database record and the in-memory
 * entry, posts a DownloadItemIdEvent carrying the item, refreshes the list and posts the adapter's
 * refresh event.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;

import com.renvozo.cloudphotos.galleryEvent.DownloadItemIdEvent;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

import java.io.File;

import de.greenrobot.event.EventBus;

class DeleteItemListener implements View.OnClickListener {
    final UploadListAdapter adapter;
    final ReadyDownloadItem item;
    final int position;

    DeleteItemListener(UploadListAdapter adapter, ReadyDownloadItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.isClickTooFast()) {
            File uploadFile = new File(item.getPath());
            if (uploadFile.exists()) {
                uploadFile.delete();
            }
            adapter.closeItem(position);
            DBHelperUpload.deleteReadyDownloadItemById(item.getId());
            adapter.uploadItems.remove(item);
            EventBus.getDefault().post(new DownloadItemIdEvent(item));
            adapter.notifyDataSetChanged();
            adapter.postRefreshEvent();
        }
    }
}

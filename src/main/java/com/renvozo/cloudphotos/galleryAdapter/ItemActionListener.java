/*
 * Handles clicks on an upload row's action button and ignores clicks the adapter reports as too
 * fast. The item's current status picks the branch. Each branch sets a new status, writes it
 * through DBHelperUpload so it lasts beyond the row, and updates the progress wheel and status
 * text in the holder.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Intent;
import android.view.View;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.UploadItemIdEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadService;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

import de.greenrobot.event.EventBus;

class ItemActionListener implements View.OnClickListener {
    final UploadListAdapter adapter;
    final ReadyDownloadItem item;
    final UploadViewHolder holder;

    ItemActionListener(UploadListAdapter adapter, ReadyDownloadItem item, UploadViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.isClickTooFast()) {
            // Status 5 becomes status 6. The wheel is hidden and a toast uses the
            // file-not-at-server string.
            if (item.getStatus() == 5) {
                holder.progressWheel.setVisibility(View.INVISIBLE);
                item.setStatus(6);
                DBHelperUpload.updateReadyDownloadItem(item);
                ToastUtil.show(R.string.cloudphotos_file_not_exist_at_server);
            } else if (adapter.isActiveStatus(item.getStatus())) {
                // With no network nothing changes: the status, database record and row all stay as
                // they were.
                if (adapter.isNetworkAvailable()) {
                    adapter.paused = false;
                    holder.progressWheel.setImageResource((R.drawable.cloudphotos_icon_stop));
                    holder.statusText.setText(R.string.cloudphotos_wait_download);
                    item.setStatus(0);
                    DBHelperUpload.updateReadyDownloadItem(item);
                    // The record already holds status 0 when DownloadService starts, and the
                    // service gets the item's id under the downloadId extra.
                    Intent intent = new Intent(adapter.context, DownloadService.class);
                    intent.putExtra("downloadId", item.getId().longValue());
                    adapter.context.startService(intent);
                }
            } else {
                // For any other status, the event is posted before status 4 is stored. The row
                // then shows the start icon and the text the item returns for status 4.
                EventBus.getDefault().post(new UploadItemIdEvent(item));
                item.setStatus(4);
                DBHelperUpload.updateReadyDownloadItem(item);
                holder.progressWheel.setImageResource((R.drawable.cloudphotos_icon_start));
                holder.statusText.setText(item.getDownloadStatus(item.getStatus()));
            }
        }
    }
}

/*
 * Opens an item's local file in UploadImageViewActivity when the row is clicked, or shows a toast
 * if the file no longer exists on disk. The activity gets a Media object. Its cover picture and
 * filename both hold the full path, and its local filename comes from that path through
 * DownloadStarter.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Intent;
import android.view.View;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.UploadImageViewActivity;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.greendao.DownloadItem;

import java.io.File;

class OpenDownloadedListener implements View.OnClickListener {
    private DownloadItem item = null;
    final UploadListAdapter adapter;

    public OpenDownloadedListener(UploadListAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String filename = item.getFile();
        File file = new File(filename);
        if (!file.exists()) {
            ToastUtil.show(R.string.cloudphotos_upload_file_not_exist);
        } else {
            Media media = new Media();
            media.setCover_pic(filename);
            media.setFilename(filename);
            media.setLocal_filename(DownloadStarter.getFileNameFromPath(item.getFile()));

            Intent intent = new Intent(adapter.context, UploadImageViewActivity.class);
            // Media goes in as an intent extra, so it must be Serializable or Parcelable for
            // putExtra to accept it.
            intent.putExtra("media", media);
            adapter.context.startActivity(intent);
        }
    }
}

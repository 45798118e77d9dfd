package com.renvozo.cloudphotos.util.download;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.DownloadItem;
import com.renvozo.cloudphotos.util.greendao.ReadyDownloadItem;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * 一个下载任务的结果: 进度随时发出, 成功后记入已下载并让媒体库扫描, 失败或取消后从活动任务中移除
 */
final class DownloadCallback extends FileAsyncHttpResponseHandler {
    private final DownloadService service;
    private final ReadyDownloadItem item;

    DownloadCallback(DownloadService service, File file, ReadyDownloadItem item) {
        super(file);
        this.service = service;
        this.item = item;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (totalSize > 0) {
            item.setProgress(bytesWritten * 100.0 / totalSize);
            service.postProgressThrottled(item);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        service.writeExifDate(file);
        service.scanMediaFile(file.getAbsolutePath());
        item.setStatus(ReadyDownloadItem.STATUS_SUCCESS);
        item.setProgress(100.0);
        DBHelperUpload.deleteReadyDownloadItemById(item.getId());
        DBHelperUpload.insertDownloadItem(new DownloadItem(item));
        DownloadService.completedCount++;
        service.removeTask(item);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        deleteTargetFile();
        item.setStatus(statusCode == 404 ? ReadyDownloadItem.STATUS_NOT_EXIST : ReadyDownloadItem.STATUS_FAILURE);
        DBHelperUpload.updateReadyDownloadItem(item);
        service.removeTask(item);
    }

    @Override
    public void onCancel() {
        deleteTargetFile();
        service.removeTask(item);
    }
}

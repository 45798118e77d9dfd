package com.renvozo.cloudphotos.app.setting.update;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.renvozo.cloudphotos.util.BackgroundExecutor;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * 新版本 apk 的下载: 通知栏显示进度, 下完后打开安装
 */
class ApkDownloadCallback extends FileAsyncHttpResponseHandler {
    private final UpdateService service;

    ApkDownloadCallback(UpdateService service, File file) {
        super(file);
        this.service = service;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (totalSize > 0) {
            service.updateDownloadProgress((int) (bytesWritten * 100 / totalSize));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        BackgroundExecutor.setDownloading(false);
        service.openDownloadedApk();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        BackgroundExecutor.setDownloading(false);
        service.cancelNotification();
    }
}

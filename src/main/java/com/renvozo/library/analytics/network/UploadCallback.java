/*
 * Judges the server's reply to an upload. A body of exactly "T" marks the app activated, queues
 * deletion of the sent sessions on the level-zero pool, records the upload time and reports
 * success. Any other body, or a request failure, is only reported, so the sessions are not deleted
 * here.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.util.DeviceInfo;

final class UploadCallback implements HttpCallback {

    final DataUploadThread task;

    UploadCallback(DataUploadThread task) {
        this.task = task;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
        // Runs after success and failure alike, so the uploader is resumed once for each request.
        task.uploader.pauseUploader(false);
    }

    @Override
    public final void onSuccess(final String response) {
        // HttpClient drops line breaks, so a reply of "T\n" still matches.
        if ((response != null) && response.equals("T")) {
            if (!AnalyticsAgent2.getInstance().isAppActivated()) {
                AnalyticsAgent2.getInstance().setActivated(true);
            }

            // 在 0 线程池执行数据删除。
            TaskExecutor.getInstance().executeOnLevelZero(new DataCleanTask(this));

            AnalyticsAgent2.getInstance().setLastUploadLogTime(System.currentTimeMillis());
            DeviceInfo.showToast("数据上传成功。");
            DeviceInfo.logInfo(DataUploader.TAG, "数据上传成功。");
            DeviceInfo.logToFile("数据上传成功。");
        } else {
            DeviceInfo.showToast("数据上传失败：" + response);
            DeviceInfo.logInfo(DataUploader.TAG, "数据上传失败：" + response);
            DeviceInfo.logToFile("数据上传失败：" + response);
        }
    }

    @Override
    public final void onFailure(String response) {
        DeviceInfo.showToast("数据上传失败：" + response);
        DeviceInfo.logInfo(DataUploader.TAG, "数据上传失败：" + response);
        DeviceInfo.logToFile("数据上传失败：" + response);
    }
}

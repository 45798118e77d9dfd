/*
 * Sends one LogEntity to the server. It checks the filter, serializes the entity, passes the bytes
 * through NativeProcessor with the agent's key settings, and posts the result with an
 * UploadCallback. A filter refusal, a failed serialization and a null processing result each call
 * pauseUploader(false) before returning. After a post, UploadCallback.onFinish makes the same
 * call.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.dataprocessor.NativeProcessor;
import com.renvozo.library.analytics.entity.LogEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.io.IOException;

/** 该线程用于通过网络上传数据 */
final class DataUploadThread extends Thread {
    /**
     * Read by UploadCallback to release the uploader when the request ends.
     */
    final DataUploader uploader;
    private UploadFilter filter;
    /**
     * Kept so that DataCleanTask can delete the same sessions after the server accepts them.
     */
    LogEntity data;

    public DataUploadThread(DataUploader uploader, UploadFilter filter, LogEntity data) {
        this.uploader = uploader;
        this.filter = filter;
        this.data = data;
    }

    @Override
    public final void run() {

        if (filter == null || data == null) {
            return;
        }

        if (!filter.shouldUpload(data)) {
            uploader.pauseUploader(false);
            return;
        }

        byte[] source = null;

        try {
            // An IOException leaves source null and is handled by the null check below.
            source = data.serialize();
        } catch (IOException e) {
            DeviceInfo.logError(DataUploader.TAG, "无法解析数据。");
        }
        if (source == null) {
            uploader.pauseUploader(false);
            DeviceInfo.logError(DataUploader.TAG, "无法对数据进行格式转换，终止上传数据。");
            DeviceInfo.showToast("无法对数据进行格式转换，终止上传数据。");
            DeviceInfo.logToFile("无法对数据进行格式转换，终止上传数据。");
            return;
        }

        NativeProcessor processor = new NativeProcessor();
        String appKey = AnalyticsAgent2.getInstance().getAppKey();
        String password = AnalyticsAgent2.getInstance().getPassword();
        int version = AnalyticsAgent2.getInstance().getEncryptVersion();
        String rsaKey = AnalyticsAgent2.getInstance().getRsaKey();

        byte[] originData = processor.processWithPublicKey(AnalyticsAgent2.getInstance().getContext(), appKey, version,
                password, rsaKey, source, 2);

        // A null result from the processor means there is no payload, so nothing is sent.
        if (originData == null) {
            uploader.pauseUploader(false);
            DeviceInfo.logError(DataUploader.TAG, "数据错误，终止上传数据。");
            DeviceInfo.showToast("数据错误，终止上传数据。");
            DeviceInfo.logToFile("数据错误，终止上传数据。");
            return;
        }

        DeviceInfo.logToFile("上传数据：Log=" + data.toString());
        DeviceInfo.logInfo(DataUploader.TAG, "上传数据：Log=" + data.toString());

        HttpClient client = new HttpClient();
        String uploadLogUrl = AnalyticsAgent2.getInstance().getUploadLogUrl();
        client.httpPost(uploadLogUrl, originData, new UploadCallback(this));
    }

}

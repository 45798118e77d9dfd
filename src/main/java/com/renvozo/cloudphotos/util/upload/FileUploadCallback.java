package com.renvozo.cloudphotos.util.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

import org.json.JSONObject;

/**
 * 文件传到存储后, 在相册中创建媒体
 */
class FileUploadCallback implements UpCompletionHandler {
    private final UploadService service;
    private final ReadyUploadItem item;

    FileUploadCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info == null || !info.isOK()) {
            service.handleQiniuError(info, item);
        } else {
            service.uploadToServer(item, JsonUtil.getString(response, "filename"),
                    JsonUtil.getString(response, "filename_sig"), item.getExtra());
        }
    }
}

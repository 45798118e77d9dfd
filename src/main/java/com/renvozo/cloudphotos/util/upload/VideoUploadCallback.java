package com.renvozo.cloudphotos.util.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

import org.json.JSONObject;

/**
 * 视频的封面传完后, 记下封面, 再取凭证上传视频本身
 */
class VideoUploadCallback implements UpCompletionHandler {
    private final UploadService service;
    private final ReadyUploadItem item;

    VideoUploadCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info == null || !info.isOK()) {
            service.handleQiniuError(info, item);
        } else {
            item.setCoverPic(JsonUtil.getString(response, "filename"));
            item.setCoverPicSig(JsonUtil.getString(response, "filename_sig"));
            DBHelperUpload.updateReadyUploadItem(item);
            service.uploadWithoutLocation(item);
        }
    }
}

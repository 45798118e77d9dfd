/*
 * Completion handler for an upload made from a temporary local file: the file is deleted on every
 * completion, then a failed result goes to the service's result handling and a successful one
 * passes the returned filename and signature on to uploadFile.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import java.io.File;

import org.json.JSONObject;

import unnamed.FileUtils;

class DeleteFileUploadCallback implements UpCompletionHandler {

    final UploadService service;

    final File file;

    final ReadyUploadItem item;

    final String uploadKey;

    DeleteFileUploadCallback(UploadService service, File file, ReadyUploadItem item, String uploadKey) {
        this.service = service;
        this.file = file;
        this.item = item;
        this.uploadKey = uploadKey;
    }


    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        FileUtils.deleteFile(this.file);
        // A null info is treated the same as a failed one.
        if (info == null || !info.isOK()) {
            this.service.handleUploadResult(info, this.item);
        } else {
            String fingerPrint = JsonUtil.getString2(response, "filename_sig");
            String picUrl = JsonUtil.getString2(response, "filename");
            this.service.uploadFile(this.item, picUrl, fingerPrint, this.uploadKey);
        }
    }
}

/*
 * Completion handler for a direct file upload: a failed or missing result goes to the service's
 * result handling, while a successful one reads the returned filename and its signature and passes
 * them, with the upload key given at construction, to uploadFile.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONObject;

class FileUploadCallback implements UpCompletionHandler {

    final UploadService service;

    final ReadyUploadItem item;

    final String uploadKey;

    FileUploadCallback(UploadService service, ReadyUploadItem item, String uploadKey) {
        this.service = service;
        this.item = item;
        this.uploadKey = uploadKey;
    }


    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        Debug.debug("startUploadFile complete " + info);
        if (info == null || !info.isOK()) {
            this.service.handleUploadResult(info, this.item);
        } else {
            // The signature is read first but passed after the filename, matching uploadFile's
            // argument order.
            String fingerPrint = JsonUtil.getString2(response, "filename_sig");
            String picUrl = JsonUtil.getString2(response, "filename");
            this.service.uploadFile(this.item, picUrl, fingerPrint, this.uploadKey);
        }
    }
}

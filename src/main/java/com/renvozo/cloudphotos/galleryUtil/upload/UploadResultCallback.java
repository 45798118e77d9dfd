/*
 * Handles the completion of an upload for one ReadyUploadItem. On success it stores the returned
 * file name and signature on the item, saves it, then continues with UploadService.uploadRemote.
 * Otherwise it hands the response to UploadService.handleUploadResult.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

class UploadResultCallback implements UpCompletionHandler {
    final UploadService service;
    final ReadyUploadItem item;

    UploadResultCallback(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // A null info counts as a failure, so handleUploadResult can receive null.
        if (info != null && info.isOK()) {
            String filenameSig = JsonUtil.getString2(res, "filename_sig");
            String filename = JsonUtil.getString2(res, "filename");
            item.setCoverPic(filename);
            item.setCoverPicSig(filenameSig);
            // The item is saved before uploadRemote runs, so the stored record already holds the
            // cover picture fields.
            DBHelperUpload.updateReadyUploadItem(item);
            service.uploadRemote(item);
        } else {
            service.handleUploadResult(info, item);
        }
    }
}

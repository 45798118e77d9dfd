/*
 * Handles the create-media API reply for one queued item. A meta.code of 0 finishes the item: it
 * is marked done, its upload-table row is deleted, the notification count drops and the next
 * upload is scheduled. A non-zero code or an HTTP failure marks the item failed instead, with a
 * reason prefixed "api:" or "http:".
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class CreateMediaHandler extends TextHttpResponseHandler {

    final UploadService service;

    final ReadyUploadItem item;

    CreateMediaHandler(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Debug.debug("create media " + content);
        JSONObject meta = JsonUtil.parseObject(content, "meta");
        int errorCode = JsonUtil.getInt2(meta, "code");
        if (errorCode == 0) {
            // Status 3 is set before the broadcast below so listeners see the finished state.
            this.item.setStatus(3);
            this.service.handleUploadResponse(content, this.item);
            DBHelperUpload.deleteReadyUploadItem(this.item);
            this.service.updateNotificationCountMinusOne();
            this.service.broadcastItemChanged(this.item);
            this.service.scheduleNextUpload();
            StatisticsReporter.reportUploadFile();
        } else {
            // The whole meta object is checked before marking failure; a code of 20003 gives the
            // reason "api:20003".
            this.service.checkResponseError(meta);
            this.service.markItemFailed(this.item, "api:" + errorCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        Debug.debug("createmedia failure " + content);
        this.service.markItemFailed(this.item, "http:" + statusCode);
    }
}

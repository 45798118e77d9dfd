package com.renvozo.cloudphotos.util.upload;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 创建媒体的返回: 成功则记下上传结果, 从上传队列中删去这一项
 */
class QiniuUploadCallback extends TextHttpResponseHandler {
    private final UploadService service;
    private final ReadyUploadItem item;
    private final String path;

    QiniuUploadCallback(UploadService service, ReadyUploadItem item, String path) {
        this.service = service;
        this.item = item;
        this.path = path;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        JSONObject meta = JsonUtil.parseObject(content, "meta");
        int code = JsonUtil.getInt(meta, "code");
        if (code != 0) {
            service.checkResponse(meta);
            service.handleError(item, "api:" + code);
            return;
        }
        Debug.debug("uploaded " + path);
        item.setStatus(3);
        service.saveUploadResult(content, item);
        DBHelperUpload.deleteReadyUploadItem(item);
        service.updateNotificationCountMinusOne();
        service.notifyItemUpdated(item);
        StatisticsReporter.reportUploadFile();
        service.finishItem(item);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        service.handleError(item, "http:" + statusCode);
    }
}

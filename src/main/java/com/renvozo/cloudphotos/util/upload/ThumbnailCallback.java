package com.renvozo.cloudphotos.util.upload;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 上传凭证的返回: 记下存储服务、token 和文件名, 然后接着上传
 */
class ThumbnailCallback extends TextHttpResponseHandler {
    private final UploadService service;
    private final Runnable next;
    private final ReadyUploadItem item;

    ThumbnailCallback(UploadService service, Runnable next, ReadyUploadItem item) {
        this.service = service;
        this.next = next;
        this.item = item;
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
        JSONObject response = JsonUtil.parseObject(content, "response");
        service.handleStorage(response);
        item.setToken(JsonUtil.getString(response, "token"));
        item.setFilename(JsonUtil.getString(response, "filename"));
        item.setExpires(JsonUtil.getLong(response, "expires"));
        DBHelperUpload.updateReadyUploadItem(item);
        next.run();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        service.handleError(item, "http:" + statusCode);
    }
}

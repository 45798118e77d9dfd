/*
 * Handles the upload-token API reply for one item: with meta.code 0 it lets the service process
 * the response, then passes the token and filename to prepareUpload; any other code or an HTTP
 * failure marks the item failed with an "api:" or "http:" reason.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class TokenResponseHandler extends TextHttpResponseHandler {

    final UploadService service;

    final ReadyUploadItem item;

    TokenResponseHandler(UploadService service, ReadyUploadItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        JSONObject result = JsonUtil.parseObject(content, "meta");
        int errorCode = JsonUtil.getInt2(result, "code");
        if (errorCode == 0) {
            JSONObject response = JsonUtil.parseObject(content, "response");
            this.service.handleTokenResponse(response);
            String token = JsonUtil.getString2(response, "token");
            String filename = JsonUtil.getString2(response, "filename");
            // Order matters to prepareUpload: index 0 is the token, index 1 the filename.
            String[] tokenOptions = new String[] { token, filename };
            this.service.prepareUpload(this.item, tokenOptions);
        } else {
            this.service.markItemFailed(this.item, "api:" + errorCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        Debug.debug("failure " + content);
        // An HTTP 500 reply, for example, gives the reason "http:500".
        this.service.markItemFailed(this.item, "http:" + statusCode);
    }
}

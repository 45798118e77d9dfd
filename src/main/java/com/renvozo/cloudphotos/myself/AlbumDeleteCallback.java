package com.renvozo.cloudphotos.myself;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 删除选中照片的返回: 成功时从列表去掉它们
 */
class AlbumDeleteCallback extends TextHttpResponseHandler {
    private final AlbumDetailActivity activity;

    AlbumDeleteCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.hideLoading();
        JSONObject meta = JsonUtil.parseObject(responseString, "meta");
        if (meta != null && JsonUtil.getInt(meta, "code") == 0) {
            activity.onItemsDeleted();
            ToastUtil.show(R.string.cloudphotos_delete_success);
        } else {
            ToastUtil.show(meta == null ? null : JsonUtil.getString(meta, "msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.hideLoading();
        ToastUtil.showRequestFailed();
    }
}

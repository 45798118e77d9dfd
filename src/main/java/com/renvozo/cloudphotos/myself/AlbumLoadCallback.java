package com.renvozo.cloudphotos.myself;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 一页照片的返回交给页面解析; 失败时停下刷新并提示
 */
class AlbumLoadCallback extends TextHttpResponseHandler {
    private final AlbumDetailActivity activity;

    AlbumLoadCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.showMessage(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.isLoading = false;
        activity.stopRefreshDelayed();
        ToastUtil.showRequestFailed();
    }
}

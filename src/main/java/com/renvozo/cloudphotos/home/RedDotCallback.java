package com.renvozo.cloudphotos.home;

import android.view.View;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 用户信息里有可做的扩容任务时, 在“我的”上显示小红点
 */
class RedDotCallback extends TextHttpResponseHandler {
    private final HomeActivity activity;

    RedDotCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject storage = JsonUtil.getJsonObject(JsonUtil.getJsonObject(responseString, "response"), "storage");
        if (storage != null && storage.optBoolean("show_task_entrance")) {
            activity.redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}

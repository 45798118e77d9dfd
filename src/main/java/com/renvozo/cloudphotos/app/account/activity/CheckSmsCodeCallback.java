package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.bean.ResultBean;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of the SMS code check: a right code goes on to the password page, else the server's error is shown. */
class CheckSmsCodeCallback extends TextHttpResponseHandler {
    final RegisterActivity activity;

    CheckSmsCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.hideLoading();
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.hideLoading();
        ResultBean result = activity.gson.fromJson(response, ResultBean.class);
        if (result != null && result.getResult()) {
            activity.gotoConfirmPassword();
            return;
        }
        try {
            ToastUtil.show(new JSONObject(response).getString("error"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

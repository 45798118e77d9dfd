package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of the change of phone: the new phone is kept on the user, or the server's error shows. */
class VerifyCodeCallback extends TextHttpResponseHandler {
    final VerifyPhoneNumActivity activity;

    VerifyCodeCallback(VerifyPhoneNumActivity activity) {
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
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.has("error")) {
                ToastUtil.show(json.getString("error"));
            } else {
                activity.saveBoundPhone();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showRequestFailed();
        }
    }
}

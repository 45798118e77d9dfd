package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of the account check of the login page: on a true result the phone is bound with the typed password. */
class AccountCallback extends TextHttpResponseHandler {
    final LoginActivity activity;

    AccountCallback(LoginActivity activity) {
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
                activity.handleLoginError(json);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showNetworkError();
            return;
        }
        if (activity.gson.fromJson(response, ResultBean.class).getResult()) {
            activity.startBindPhoneWithPassword();
        }
    }
}

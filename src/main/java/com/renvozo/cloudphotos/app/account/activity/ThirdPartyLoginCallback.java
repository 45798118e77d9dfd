package com.renvozo.cloudphotos.app.account.activity;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of the login with a Weibo/QQ/WeChat token. */
class ThirdPartyLoginCallback extends TextHttpResponseHandler {
    final LoginActivity activity;

    ThirdPartyLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.hideLoading();
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtil.show(throwable.getMessage());
        }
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
            return;
        }
        activity.handleLoginResult(activity.gson.fromJson(response, OauthBean.class), "from_external_login");
    }
}

package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.oauth.OauthBean;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of the phone/mail login: the server's error, or the token to keep (or the binding/profile step to go to). */
class LoginCallback extends TextHttpResponseHandler {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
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
        OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
        activity.handleLoginResult(bean, activity.emailLoginMode ? "from_bind_phone" : "from_phone_login");
    }
}

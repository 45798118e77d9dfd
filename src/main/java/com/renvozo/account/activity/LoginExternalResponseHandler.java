/*
 * Handles the server reply to the third-party login request from LoginActivity. A failure shows
 * the throwable's message when it has one and then hides the loading dialog. Error replies go to
 * the activity's handleLoginError. A body that is not a JSON object is only logged. Otherwise the
 * parsed OauthBean is handed to handleOauthResult, tagged with the external-login flow string.
 */
package com.renvozo.account.activity;

import android.text.TextUtils;

import com.renvozo.account.oauth.OauthBean;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class LoginExternalResponseHandler extends TextHttpResponseHandler {

    final LoginActivity activity;

    LoginExternalResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtil.show(throwable.getMessage());
        }
        activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.hideLoadingDialog();
        Debug.debug("authByExtralPlatResponse");

        try {
            JSONObject errorJson = new JSONObject(response);
            if (errorJson.has("error_code") && errorJson.has("error")) {
                activity.handleLoginError(errorJson);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
        // The "from_external_login" tag tells handleOauthResult which flow produced the bean; the
        // confirm-password and bind-phone handlers match the same string.
        activity.handleOauthResult(bean, "from_external_login");
    }
}

/*
 * Handles the HTTP reply to a phone or email login. A failure shows a network error. A successful
 * reply is parsed as JSON and goes either to the activity's error handling or, as an OauthBean, to
 * its OAuth result handling.
 */
package com.renvozo.account.activity;

import com.renvozo.account.oauth.OauthBean;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class LoginPhoneResponseHandler extends TextHttpResponseHandler {
   final LoginActivity activity;

    LoginPhoneResponseHandler(LoginActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        Debug.debug("onFailure " + response + " i " + statusCode);
        activity.hideLoadingDialog();
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Debug.debug("login success");
        // The dialog is hidden before parsing, so every outcome, including an unparseable body,
        // leaves it closed.
        activity.hideLoadingDialog();

        try {
            JSONObject errorJson = new JSONObject(response);
            // Only a body with both keys counts as an error; a body with one key alone goes to the
            // OAuth path.
            if (errorJson.has("error_code") && errorJson.has("error")) {
                activity.handleLoginError(errorJson);
            } else {
                OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
                if (activity.emailMode) {
                    activity.handleOauthResult(bean, "from_bind_phone");
                } else {
                    activity.handleOauthResult(bean, "from_phone_login");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

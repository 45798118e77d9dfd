/*
 * Handles the server reply to the account-creation request sent from ConfirmPasswordActivity. Both
 * callbacks first hide the activity's loading dialog. A transport failure or a body that is not a
 * JSON object shows the network error, and a body carrying both "error_code" and "error" shows the
 * server's message and stops. Otherwise the body is parsed as an OauthBean; a non-empty access
 * token is stored, the user is saved locally and recorded as the current account, and the
 * activity's goNext continues the flow.
 */
package com.renvozo.account.activity;

import android.text.TextUtils;

import com.renvozo.account.bean.User;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class ConfirmPasswordCreateHandler extends TextHttpResponseHandler {
   final ConfirmPasswordActivity activity;

    ConfirmPasswordCreateHandler(ConfirmPasswordActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.hideLoadingDialog();
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Debug.debug("createResponse");
        activity.hideLoadingDialog();

        try {
            JSONObject errorJson = new JSONObject(response);
            if (errorJson.has("error_code") && errorJson.has("error")) {
                ToastUtil.show(errorJson.getString("error"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showNetworkError();
            return;
        }

        OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
        if (!TextUtils.isEmpty(bean.getAccess_token())) {
            // Only the access token is copied into a fresh bean before saving, so the bean handed
            // to saveBean carries just the token and none of the reply's other fields.
            OauthBean partialBean = new OauthBean();
            partialBean.setAccess_token(bean.getAccess_token());
            OauthPreferences.saveBean(activity, partialBean);
            User user = bean.getUser();
            // With a token but no user object the method returns after the token is already saved,
            // so neither the local user record, the current account nor navigation is touched.
            if (user == null) {
                return;
            }
            UserDbManager.saveUser(user);
            OauthPreferences.saveAccount(activity, Long.toString(user.getId()));
            activity.goNext(user);
        } else {
            ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
        }

    }
    
}

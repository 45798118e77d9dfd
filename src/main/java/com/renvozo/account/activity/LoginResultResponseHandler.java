/*
 * Handles a LoginActivity request whose reply is a plain result flag. Both callbacks hide the
 * loading dialog. A transport failure or non-JSON body shows the network error, and a body with
 * both "error_code" and "error" goes to handleLoginError. A parsed ResultBean with a true result
 * starts the external phone-binding step.
 */
package com.renvozo.account.activity;

import com.renvozo.account.bean.ResultBean;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class LoginResultResponseHandler extends TextHttpResponseHandler {
    final LoginActivity activity;

    LoginResultResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.hideLoadingDialog();
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.hideLoadingDialog();
        Debug.debug(response);

        try {
            JSONObject errorJson = new JSONObject(response);
            if (errorJson.has("error_code") && errorJson.has("error")) {
                activity.handleLoginError(errorJson);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showNetworkError();
            return;
        }

        ResultBean bean = activity.gson.fromJson(response, ResultBean.class);
        // The parsed bean is null-checked before its result is read; a null bean or a false result
        // leaves the screen unchanged and shows no message.
        if (bean != null && bean.getResult()) {
            activity.startExternalBindPhone();
        }
    }
}

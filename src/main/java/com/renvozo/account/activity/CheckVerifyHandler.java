/*
 * Handles the server reply to a verification-code check on the registration screen. A ResultBean
 * whose result is true moves the activity to the password-confirmation step, and any other reply
 * has its "error" text shown as a toast. A network failure uses the activity's network-error
 * display.
 */
package com.renvozo.account.activity;

import com.renvozo.account.bean.ResultBean;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class CheckVerifyHandler extends TextHttpResponseHandler {
    
    final RegisterActivity activity;

    CheckVerifyHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        Debug.debug("check verify code json = " + json);
        ResultBean resultBean = activity.gson.fromJson(json, ResultBean.class);
        if(resultBean != null && resultBean.getResult()){
            activity.gotoConfirmPassword();
        } else{
            // A body lacking "error" or "error_code" throws JSONException here, so only the stack
            // trace is printed.
            try {
                JSONObject objectError = new JSONObject(json);
                String msg = objectError.getString("error");
                objectError.getInt("error_code");
                com.renvozo.cloudphotos.galleryUtil.ToastUtil.show(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}

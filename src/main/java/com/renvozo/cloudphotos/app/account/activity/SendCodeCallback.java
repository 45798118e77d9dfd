package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of "send code to the new phone": the count-down starts, or the error shows
 * (21019/21021 ask for a captcha). */
class SendCodeCallback extends TextHttpResponseHandler {
    final VerifyPhoneNumActivity activity;

    SendCodeCallback(VerifyPhoneNumActivity activity) {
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
                int code = json.getInt("error_code");
                ToastUtil.show(json.getString("error"));
                if (code == 21019 || code == 21021) {
                    activity.showCaptcha();
                }
            } else {
                activity.startCountdown();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showRequestFailed();
        }
    }
}

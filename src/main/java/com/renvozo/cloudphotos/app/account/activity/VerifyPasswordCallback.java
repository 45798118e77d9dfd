package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 密码校验的结果: 通过后去填写新手机号, 出错时提示, 需要图形验证码时显示验证码
 */
class VerifyPasswordCallback extends TextHttpResponseHandler {
    private final VerifyPasswordActivity activity;

    VerifyPasswordCallback(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        Debug.debug("verify password onFailure " + statusCode + " " + response);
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
                ToastUtil.showMessage(json.getString("error"));
                // 21019 和 21021 要求输入图形验证码
                if (code == 21019 || code == 21021) {
                    activity.showCaptcha();
                }
            } else {
                activity.gotoVerifyPhone();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showRequestFailed();
        }
    }
}

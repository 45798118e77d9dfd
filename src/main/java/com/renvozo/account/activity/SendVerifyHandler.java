/*
 * Handles the reply to a verification-code send request on the registration screen. On success the
 * loading dialog is hidden before anything else, and on failure it is hidden after the network
 * error is shown. Replies carrying "error_code" and "error" are routed by code and return early.
 * Other replies are read as a ResultBean, and a true result advances the activity to phone
 * checking.
 */
package com.renvozo.account.activity;

import com.renvozo.account.bean.ResultBean;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class SendVerifyHandler extends TextHttpResponseHandler {
    
    final RegisterActivity activity;

    SendVerifyHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.showNetworkError();
        activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        Debug.debug("sendverify " + json);
        activity.hideLoadingDialog();
        try {
            JSONObject objectError = new JSONObject(json);
            Debug.debug(json);
            if (objectError.has("error_code") && objectError.has("error")) {
                String msg = objectError.getString("error");
                int code = objectError.getInt("error_code");
                // Codes 21019 and 21021 set confirmPending and show the captcha step. They still
                // reach the toast below, because neither matches the dialog codes.
                if (21019 == code || 21021 == code) {
                    activity.confirmPending = true;
                    activity.showCaptchaStep();
                }

                // Codes 20171 and 21026 get a dialog that cannot be cancelled, whose positive
                // button is handled by a LoginPromptListener given this handler.
                if (code == 20171 || code == 21026) {
                    com.renvozo.account.widget.dialog.AlertDialogBuilder dialog = new com.renvozo.account.widget.dialog.AlertDialogBuilder(activity);
                    dialog.setTitle(R.string.cloudphotos_prompt)
                            .setMessage(msg)
                            .setPositiveButton(R.string.cloudphotos_login_immediately,
                                    new LoginPromptListener(this))
                            .setNegativeButton(R.string.cloudphotos_cancel, null)
                            .setCancelable(false).create()
                            .show();
                } else {
                    ToastUtil.show(msg);

                }
                return;
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is reported as a network error.
            e.printStackTrace();
            activity.showNetworkError();
            return;
        }
        ResultBean resultBean = activity.gson.fromJson(json, ResultBean.class);
        if(resultBean.getResult()){
            activity.gotoCheckPhone();
        }
    }
}

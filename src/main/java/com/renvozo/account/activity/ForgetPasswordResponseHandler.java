/*
 * Handles the server reply to the forgot-password request from ForgetPasswordActivity. A transport
 * failure or a non-JSON body shows the network error. Error replies are sorted by error_code: two
 * codes switch the activity into its captcha step and still show the error text, one code opens a
 * non-cancelable dialog offering registration, and every other code shows the error text. A reply
 * without an error is read as a ResultBean, and a true result moves the activity on to phone
 * checking.
 */
package com.renvozo.account.activity;

import com.renvozo.account.bean.ResultBean;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class ForgetPasswordResponseHandler extends TextHttpResponseHandler {

    final ForgetPasswordActivity activity;

    ForgetPasswordResponseHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.showNetworkError();
        activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.hideLoadingDialog();
        try {
            JSONObject errorJson = new JSONObject(response);
            Debug.debug(response);
            if (errorJson.has("error_code") && errorJson.has("error")) {
                //弹出错误提示框
                String error = errorJson.getString("error");
                int code = errorJson.getInt("error_code");
                // For either code, confirmPending is set before the captcha step is shown. Control
                // then continues to the check below, so the error text is toasted as well.
                if (21019 == code || 21021 == code) {
                    activity.confirmPending = true;
                    activity.showCaptchaStep();
                }

                if (code == 50002) {
                    // The register button's listener is given this handler, which gives it access
                    // to the activity. The cancel button only closes the dialog, and
                    // setCancelable(false) keeps it from being dismissed in any other way.
                    new AlertDialogBuilder(activity).setTitle(R.string.cloudphotos_prompt).setMessage(R.string.cloudphotos_account_no_registed).setPositiveButton(R.string.cloudphotos_register, new RegisterDialogClickListener(this)).setNegativeButton(R.string.cloudphotos_cancel, null).setCancelable(false).create().show();
                }else {
                    ToastUtil.show(error);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showNetworkError();
            return;
        }

        ResultBean bean = activity.gson.fromJson(response, ResultBean.class);
        // A false result leaves the screen as it is and shows no message.
        if (bean.getResult()) {
            activity.gotoCheckPhone();
        }
    }

}

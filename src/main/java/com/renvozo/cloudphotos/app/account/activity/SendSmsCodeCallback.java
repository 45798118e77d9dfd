package com.renvozo.cloudphotos.app.account.activity;

import android.content.DialogInterface;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.bean.ResultBean;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of "send SMS code": on success the code step opens; a captcha is asked for (21019/21021); a phone already
 * registered (20171/21026) offers the login. */
class SendSmsCodeCallback extends TextHttpResponseHandler {
    final RegisterActivity activity;

    SendSmsCodeCallback(RegisterActivity activity) {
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
                String error = json.getString("error");
                int code = json.getInt("error_code");
                if (code == 21019 || code == 21021) {
                    activity.isSmsSent = true;
                    activity.showCaptchaBox();
                }
                if (code == 20171 || code == 21026) {
                    new AlertDialogBuilder(activity).setTitle(R.string.cloudphotos_prompt).setMessage(error)
                            .setPositiveButton(R.string.cloudphotos_login_immediately,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.gotoLogin(true);
                                        }
                                    })
                            .setNegativeButton(R.string.cloudphotos_cancel, null).setCancelable(false).create().show();
                } else {
                    ToastUtil.show(error);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showNetworkError();
            return;
        }
        if (activity.gson.fromJson(response, ResultBean.class).getResult()) {
            activity.gotoCheckPhone();
        }
    }
}

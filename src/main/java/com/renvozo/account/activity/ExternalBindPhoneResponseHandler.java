/*
 * Handles the server reply to the phone-binding request from ExternalBindPhoneActivity, branching
 * on the activity's sourceFrom string. Both callbacks hide the loading dialog first; a transport
 * failure shows the network error, while a body that is not a JSON object shows the generic
 * server-exception toast instead. A body with both "error_code" and "error" shows the server's
 * message and stops. For the phone flows and the external-login flow a non-empty access token is
 * saved on its own, the user is stored and made the current account, and either the profile screen
 * opens or a LoginEvent is posted; other sourceFrom values are ignored.
 */
package com.renvozo.account.activity;

import android.text.TextUtils;

import com.renvozo.account.AccountValidator;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class ExternalBindPhoneResponseHandler extends TextHttpResponseHandler {
   final ExternalBindPhoneActivity activity;

    ExternalBindPhoneResponseHandler(ExternalBindPhoneActivity activity) {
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

        try {
            JSONObject errorJson = new JSONObject(response);
            if (errorJson.has("error_code") && errorJson.has("error")) {
                //弹出错误提示框
                ToastUtil.show(errorJson.getString("error"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            return;
        }

        // The bind-phone and phone-login sources share one path: token saved, then the user, then
        // the default-profile check decides between jumpToPerfectInfo and a LoginEvent.
        if (activity.sourceFrom.equals("from_bind_phone") || activity.sourceFrom.equals("from_phone_login")) {
            OauthBean bean = activity.gson.fromJson(response, OauthBean.class);

            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                OauthBean partialBean = new OauthBean();
                partialBean.setAccess_token(bean.getAccess_token());
                OauthPreferences.saveBean(activity, partialBean);
                User user = bean.getUser();
                // With a token but no user object the method returns after saving the token,
                // leaving the stored account and navigation untouched.
                if (user == null) {
                    return;
                }
                UserDbManager.saveUser(user);
                OauthPreferences.saveAccount(activity, Long.toString(user.getId()));
                if (AccountValidator.isDefaultProfile(user)) {
                    activity.jumpToPerfectInfo(user);
                } else {
                    EventBus.getDefault().post(new LoginEvent(user));
                }

            } else {
                ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            }
        } else if (activity.sourceFrom.equals("from_external_login")) {
            OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                OauthBean partialBean = new OauthBean();
                partialBean.setAccess_token(bean.getAccess_token());
                OauthPreferences.saveBean(activity, partialBean);
                User user = bean.getUser();
                if (user == null) {
                    return;
                }
                UserDbManager.saveUser(user);
                OauthPreferences.saveAccount(activity, Long.toString(user.getId()));
                EventBus.getDefault().post(new LoginEvent(user));

            } else {
                ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            }
        }
    }
}

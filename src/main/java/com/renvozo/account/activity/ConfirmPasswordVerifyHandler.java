/*
 * Processes the server's answer to the code check on ConfirmPasswordActivity and routes it by the
 * activity's fromCheck string, which names the flow that opened the screen. Both callbacks clear
 * the activity's submitting flag and hide the loading dialog before anything else, so the flag is
 * reset whatever the outcome. A body with both "error_code" and "error" only shows the error text,
 * and an unparseable body shows the network error. Four branches then store different tokens and
 * lead to suggestion lookup, a reset-done screen, a login event or the next screen; any other
 * fromCheck value does nothing further.
 */
package com.renvozo.account.activity;

import android.text.TextUtils;

import com.renvozo.account.AccountValidator;
import com.renvozo.account.bean.ResultBean;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class ConfirmPasswordVerifyHandler extends TextHttpResponseHandler {

    final ConfirmPasswordActivity activity;

    ConfirmPasswordVerifyHandler(ConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.submitting = false;
        activity.hideLoadingDialog();
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.submitting = false;
        activity.hideLoadingDialog();
        Debug.debug("verifyRegisterResponse jdoe from " + activity.fromCheck);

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

        // fromCheck must be non-null here because equals is called on it, and its value must
        // exactly match one of these literal strings for any branch to run.
        if (activity.fromCheck.equals("from_register")) {
            OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
            // Registration stores only the initial login token, not an access token, and passes
            // the suggested data from the same reply on to requestSuggestion for the next step.
            if (!TextUtils.isEmpty(bean.getInitial_login_token())) {
                OauthBean partialBean = new OauthBean();
                partialBean.setInitial_login_token(bean.getInitial_login_token());
                OauthPreferences.saveBean(activity, partialBean);
                SuggestionBean suggestionBean = bean.getSuggested_data();
                activity.requestSuggestion(suggestionBean);
            } else {
                ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            }
        } else if (activity.fromCheck.equals("from_forget_password")) {
            ResultBean bean = activity.gson.fromJson(response, ResultBean.class);
            // A false result shows the generic server-exception toast instead of the reset-done
            // screen.
            if (bean.getResult()) {
                activity.showResetDone();
            } else {
                ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            }

        } else if (activity.fromCheck.equals("from_external_login")) {
            Debug.debug("ConfirmPasswordActivity From externalLogin from_external_login");
            OauthBean bean = activity.gson.fromJson(response, OauthBean.class);
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                // Unlike the registration and phone branches, the whole parsed bean is passed to
                // saveBean here rather than a copy holding only one token.
                OauthPreferences.saveBean(activity, bean);
                User user = bean.getUser();
                if (user == null) {
                    return;
                }

                UserDbManager.saveUser(user);
                OauthPreferences.saveAccount(activity, Long.toString(user.getId()));
                // The login is announced on the default EventBus for subscribers elsewhere; this
                // branch does not navigate the activity itself.
                EventBus.getDefault().post(new LoginEvent(user));

            } else {
                ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            }
        } else if (activity.fromCheck.equals("from_bind_phone") || activity.fromCheck.equals("from_phone_login")) {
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
                // When AccountValidator.isDefaultProfile reports true for the saved user, the
                // activity's goNext takes over; otherwise a LoginEvent is posted, the same outcome
                // as the external-login branch.
                if (AccountValidator.isDefaultProfile(user)) {
                    activity.goNext(user);
                } else {
                    EventBus.getDefault().post(new LoginEvent(user));
                }

            } else {
                ToastUtil.show(activity.getString(R.string.cloudphotos_server_exception));
            }
        }
    }

}

package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** The current user with its bound platforms: kept and shown on the account page. */
class UserInfoCallback extends TextHttpResponseHandler {
    final AccountManagerActivity activity;

    UserInfoCallback(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.has("error")) {
                ToastUtil.show(json.getString("error"));
                return;
            }
            JSONObject platforms = json.optJSONObject("external_platforms");
            String binding = platforms == null ? null : platforms.toString();
            CacheUtil.saveExternalPlatforms(binding);
            activity.user = activity.gson.fromJson(response, User.class);
            UserDbManager.saveUser(activity.user);
            activity.updatePhoneText();
            activity.updateEmailText();
            activity.updateBindingViews(binding);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

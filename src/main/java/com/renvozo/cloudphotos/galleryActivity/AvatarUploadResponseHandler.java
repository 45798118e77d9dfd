package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class AvatarUploadResponseHandler extends TextHttpResponseHandler {
    final SettingActivity activity;

    AvatarUploadResponseHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.showRequestFailed();
        this.activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            if (json.has("error_code") && json.has("error")) {
                this.activity.hideLoadingDialog();
                ToastUtil.show(json.getString("error"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showRequestFailed();
            this.activity.hideLoadingDialog();
            return;
        }
        User user = this.activity.gson.fromJson(responseString, User.class);
        if (!(user == null || user.getAvatar() == null)) {
            this.activity.user = user;
            UserDbManager.saveUser(this.activity.user);
            this.activity.refreshProfile();
        }
        this.activity.hideLoadingDialog();
    }
}

package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseHeader;
import unnamed.TextResponseHandler;

class SettingUserInfoHandler extends TextResponseHandler {
    final SettingActivity activity;

    SettingUserInfoHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onFailure(int i, ResponseHeader[] headers, String responseString, Throwable throwable) {
        ToastUtil.showRequestFailed();
        this.activity.exitNicknameEdit();
    }

    @Override
    public void onSuccess(int i, ResponseHeader[] headers, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            if (json.has("error_code") && json.has("error")) {
                String errorMsg = json.getString("error");
                this.activity.hideLoadingDialog();
                ToastUtil.show(errorMsg);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        User user = (User) this.activity.gson.fromJson(responseString, User.class);
        if (!(user == null || user.getAvatar() == null)) {
            this.activity.user = user;
            UserDbManager.saveUser(this.activity.user);
            this.activity.refreshProfile();
        }
        this.activity.exitNicknameEdit();
    }
}

package com.renvozo.account.activity;

import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.application.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

class AvatarLoginHandler extends aft {
    
    final PhotoCropActivity activity;
    
    final String filePath;

    AvatarLoginHandler(PhotoCropActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(int statusCode, cqv[] headers, String responseBody, Throwable error) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(int statusCode, cqv[] headers, String json) {
        try {
            JSONObject objectError = new JSONObject(json);
            if (objectError.has("error_code") && objectError.has("error")) {
                ToastUtil.show(objectError.getString("error"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        User user = activity.gson.fromJson(json, User.class);
        if(user != null && com.renvozo.account.oauth.OauthPreferences.isLoggedIn(BaseApplication.getInstance())){
            com.renvozo.account.bean.UserDbManager.saveUser(user);
            dek.a().e(new LoginEvent(user));
            activity.uploadAvatar(filePath);
        }
    }
}

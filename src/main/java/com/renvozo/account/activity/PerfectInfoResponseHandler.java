package com.renvozo.account.activity;

import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

class PerfectInfoResponseHandler extends aft {
    
    final PerfectInfomationActivity activity;

    PerfectInfoResponseHandler(PerfectInfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, cqv[] headers, String responseBody, Throwable error) {
        activity.hideLoadingDialog();
        ToastUtil.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, cqv[] headers, String json) {
        activity.hideLoadingDialog();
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
        if(user == null){
            return;
        }
        
        com.renvozo.account.bean.UserDbManager.saveUser(user);
        com.renvozo.account.oauth.OauthPreferences.saveAccount(activity, Long.toString(user.getId()));

        ToastUtil.show(R.string.cloudphotos_register_success);
        dek.a().e(new LoginEvent(user));
        if (CacheUtil.shouldOpenGallery()) {
            activity.startActivityOf(GalleryMainActivity.class);
        }
    }

}

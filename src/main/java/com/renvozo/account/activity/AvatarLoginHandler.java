/*
 * Handles the login reply sent during avatar cropping. A JSON body with both "error_code" and
 * "error" is shown as a toast, and a body that cannot be parsed shows a request-failed toast.
 * Otherwise the body is mapped to a User, and only a non-null user with the stored OAuth state
 * reporting logged in is saved, announced with a LoginEvent and followed by the avatar upload.
 * Every other exit hides the loading dialog.
 */
package com.renvozo.account.activity;

import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.application.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

class AvatarLoginHandler extends TextHttpResponseHandler {
    
    final PhotoCropActivity activity;
    
    /**
     * Path handed to uploadAvatar once the login succeeds.
     */
    final String filePath;

    AvatarLoginHandler(PhotoCropActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        try {
            JSONObject objectError = new JSONObject(json);
            if (objectError.has("error_code") && objectError.has("error")) {
                ToastUtil.show(objectError.getString("error"));
                activity.hideLoadingDialog();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showRequestFailed();
            activity.hideLoadingDialog();
            return;
        }

        User user = activity.gson.fromJson(json, User.class);
        if(user != null && com.renvozo.account.oauth.OauthPreferences.isLoggedIn(BaseApplication.getInstance())){
            com.renvozo.account.bean.UserDbManager.saveUser(user);
            EventBus.getDefault().post(new LoginEvent(user));
            activity.uploadAvatar(filePath);
        } else {
            activity.hideLoadingDialog();
        }
    }
}

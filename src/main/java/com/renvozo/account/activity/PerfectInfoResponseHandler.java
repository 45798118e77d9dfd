/*
 * Handles the reply to the profile-completion request, hiding the loading dialog first on both
 * success and failure. A body with "error_code" and "error" shows that error, and a body that
 * cannot be parsed shows the network-error toast. Otherwise the body becomes a User, which is
 * stored in the user database and has its id recorded as the OAuth account. The user is then
 * announced with a LoginEvent and a success toast, and the gallery opens when CacheUtil says it
 * should.
 */
package com.renvozo.account.activity;

import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

class PerfectInfoResponseHandler extends TextHttpResponseHandler {
    
    final PerfectInfomationActivity activity;

    PerfectInfoResponseHandler(PerfectInfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.hideLoadingDialog();
        ToastUtil.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        activity.hideLoadingDialog();
        try {
            JSONObject objectError = new JSONObject(json);
            if (objectError.has("error_code") && objectError.has("error")) {
                ToastUtil.show(objectError.getString("error"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showNetworkError();
            return;
        }

        // A null result ends handling with no toast and no stored account.
        User user = activity.gson.fromJson(json, User.class);
        if(user == null){
            return;
        }
        
        com.renvozo.account.bean.UserDbManager.saveUser(user);
        // The account is keyed by the numeric user id, converted to a string.
        com.renvozo.account.oauth.OauthPreferences.saveAccount(activity, Long.toString(user.getId()));

        ToastUtil.show(R.string.cloudphotos_register_success);
        EventBus.getDefault().post(new LoginEvent(user));
        if (CacheUtil.shouldOpenGallery()) {
            activity.startActivityOf(GalleryMainActivity.class);
        }
    }

}

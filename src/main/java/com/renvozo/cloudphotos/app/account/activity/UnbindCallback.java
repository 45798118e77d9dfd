package com.renvozo.cloudphotos.app.account.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Answer of unbinding the platform in activity.pendingPlatform: its row goes back to "bind". */
class UnbindCallback extends TextHttpResponseHandler {
    final AccountManagerActivity activity;

    UnbindCallback(AccountManagerActivity activity) {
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
                ToastUtil.show(json.getString("error"));
                return;
            }
            String binding = CacheUtil.getUserExternalInfo();
            if (binding != null) {
                JSONObject platforms = new JSONObject(binding);
                platforms.remove(activity.pendingPlatform);
                CacheUtil.saveExternalPlatforms(platforms.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.resetBindingView(activity.pendingPlatform);
        ToastUtil.show(R.string.mtdiary_account_manager_unbind_successful);
    }
}

package com.renvozo.cloudphotos.app.account.activity;

import cz.msebera.android.httpclient.Header;

/** Answer of binding a platform: the updated user, shown like the user fetched on opening the page. */
class BindCallback extends UserInfoCallback {

    BindCallback(AccountManagerActivity activity) {
        super(activity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        activity.hideLoading();
        super.onFailure(statusCode, headers, response, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.hideLoading();
        super.onSuccess(statusCode, headers, response);
    }
}

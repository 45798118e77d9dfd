// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The Weibo app is not installed on this machine: the API level of the Weibo app is -1, so no request reaches it.
 * What the app hands over is kept in the public fields. A test may set {@link #weiboAppSupportAPI} to play an
 * installed Weibo app. An answer of the Weibo app reaches handleWeiboResponse as the intent extras
 * "_weibo_resp_errcode" (int), "_weibo_resp_errstr" and "_weibo_transaction".
 */
public class WeiboShareSDK {
    /** API level of the installed Weibo app; -1: no Weibo app is installed. Only tests change it. */
    public static int weiboAppSupportAPI = -1;
    /** App key of the last API created, and of the last registerApp call (null: none). */
    public static String appKey;
    public static String registeredAppKey;
    /** The last request handed to sendRequest, null before one was. */
    public static BaseRequest lastRequest;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        WeiboShareSDK.appKey = appKey;
        return new ShareApi(appKey);
    }

    private static class ShareApi implements IWeiboShareAPI {
        private final String appKey;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registeredAppKey = appKey;
            return isWeiboAppSupportAPI();
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return weiboAppSupportAPI > 0;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return weiboAppSupportAPI;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            lastRequest = request;
            return isWeiboAppSupportAPI() && request != null;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
            response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            response.transaction = intent.getStringExtra("_weibo_transaction");
            handler.onResponse(response);
            return true;
        }
    }
}

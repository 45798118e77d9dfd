// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Alipay is not installed on this machine: isZFBAppInstalled and isZFBSupportAPI answer false and sendReq answers
 * false. What the app hands over is kept in the public fields. A test may set {@link #installed} to play an
 * installed Alipay. An answer of Alipay reaches handleIntent as the int intent extra "ap_errcode".
 */
public class APAPIFactory {
    /** Whether an Alipay app that supports sharing is installed. Only tests change it. */
    public static boolean installed;
    /** App id of the last API created (null: none). */
    public static String appId;
    /** The last request handed to sendReq, null before one was. */
    public static BaseReq lastReq;

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        APAPIFactory.appId = appId;
        return new Api();
    }

    private static class Api implements IAPApi {

        @Override
        public boolean isZFBAppInstalled() {
            return installed;
        }

        @Override
        public boolean isZFBSupportAPI() {
            return installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            return installed && req != null;
        }

        @Override
        public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("ap_errcode")) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("ap_errcode", 0);
            handler.onResp(resp);
            return true;
        }
    }
}

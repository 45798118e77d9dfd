// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * WeChat is not installed on this machine: its supported version is 0 and no request reaches it (sendReq answers
 * false). What the app hands over is kept in the public fields. A test may set {@link #wxAppSupportedVersion} to play
 * an installed WeChat. An answer of WeChat reaches handleIntent as the intent extras "wx_resp_type" (1: sign-in,
 * 2: message sent), "wx_errcode" (int), "wx_transaction" and, for a sign-in, "wx_code".
 */
public class WXAPIFactory {
    /** Version the installed WeChat supports; 0: WeChat is not installed. Only tests change it. */
    public static int wxAppSupportedVersion = 0;
    /** App id of the last API created, and of the last registerApp call (null: none). */
    public static String appId;
    public static String registeredAppId;
    /** The last request handed to sendReq, null before one was. */
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        WXAPIFactory.appId = appId;
        return new Api();
    }

    private static class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return wxAppSupportedVersion > 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            return wxAppSupportedVersion > 0 && req != null;
        }

        @Override
        public int getWXAppSupportedVersion() {
            return wxAppSupportedVersion;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra("wx_resp_type", 0)) {
                case 1:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    resp = auth;
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra("wx_errcode", 0);
            resp.transaction = intent.getStringExtra("wx_transaction");
            handler.onResp(resp);
            return true;
        }
    }
}

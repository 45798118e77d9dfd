// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo sign-in. The Weibo app is not installed here and no Weibo web page can be reached, so authorize reports
 * a WeiboException at once. When a test plays an installed Weibo app ({@link WeiboShareSDK#weiboAppSupportAPI} &gt; 0),
 * authorize waits and the sign-in ends in authorizeCallBack: RESULT_OK with the token extras
 * ("access_token", "expires_in", "uid", ...) completes, RESULT_OK with an "error" extra fails, anything else cancels.
 */
public class SsoHandler {
    /** The AuthInfo and listener of the last authorize call (null before one). */
    public static AuthInfo lastAuthInfo;
    public static WeiboAuthListener lastAuthListener;

    private final AuthInfo authInfo;
    private WeiboAuthListener pending;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        lastAuthInfo = authInfo;
        lastAuthListener = listener;
        if (WeiboShareSDK.weiboAppSupportAPI <= 0) {
            pending = null;
            if (listener != null) {
                listener.onWeiboException(new WeiboException("Weibo is not installed"));
            }
            return;
        }
        pending = listener;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        WeiboAuthListener listener = pending;
        if (listener == null) {
            return;
        }
        pending = null;
        Bundle values = data == null ? null : data.getExtras();
        if (resultCode == Activity.RESULT_OK && values != null) {
            String error = values.getString("error");
            if (error != null) {
                listener.onWeiboException(new WeiboException(error));
            } else {
                listener.onComplete(values);
            }
        } else {
            listener.onCancel();
        }
    }
}

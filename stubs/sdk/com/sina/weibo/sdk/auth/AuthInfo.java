// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo registration: app key, redirect URL and requested scope. */
public class AuthInfo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}

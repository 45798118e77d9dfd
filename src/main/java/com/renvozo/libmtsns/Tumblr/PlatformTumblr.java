package com.renvozo.libmtsns.Tumblr;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.libmtsns.Tumblr.base.TumblrLoginActivity;
import com.renvozo.libmtsns.framwork.i.OAuth1Platform;

/**
 * <b>Tumblr 平台，OAuth 1.0a 网页授权（在{@link TumblrLoginActivity}中登录）</b><br/>
 */
public class PlatformTumblr extends OAuth1Platform {

    public PlatformTumblr(Activity context) {
        super(context, "https://www.tumblr.com/oauth/request_token", "https://www.tumblr.com/oauth/authorize",
                "https://www.tumblr.com/oauth/access_token", TumblrLoginActivity.class, "login_url");
    }

    /**
     * 登录页跳转到带oauth_verifier的回调地址时调用（在后台线程中）
     */
    public void onAuthorizeCallback(Uri uri) {
        completeAuthorize(uri);
    }

    /**
     * 登录页取消了登录
     */
    public void onAuthorizeCancel() {
        cancelAuthorize();
    }

    /**
     * 这一版没有经Tumblr接口的分享
     */
    @Override
    protected void doActionOnAuthorized(ShareParams sharedParams) {
    }
}

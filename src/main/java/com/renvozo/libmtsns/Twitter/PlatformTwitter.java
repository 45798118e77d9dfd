package com.renvozo.libmtsns.Twitter;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.libmtsns.Twitter.base.TwitterLoginActivity;
import com.renvozo.libmtsns.framwork.i.OAuth1Platform;

/**
 * <b>Twitter 平台，OAuth 1.0a 网页授权（在{@link TwitterLoginActivity}中登录）</b><br/>
 * 图片分享见{@link PlatformTwitterSSOShare}
 */
public class PlatformTwitter extends OAuth1Platform {

    public PlatformTwitter(Activity context) {
        super(context, "https://api.twitter.com/oauth/request_token", "https://api.twitter.com/oauth/authenticate",
                "https://api.twitter.com/oauth/access_token", TwitterLoginActivity.class, "oauth_url");
    }

    /**
     * 登录页跳转到回调地址时调用（在后台线程中）
     */
    public void handleAuthCallback(Uri uri) {
        completeAuthorize(uri);
    }

    /**
     * 这一版没有经Twitter接口的分享
     */
    @Override
    protected void doActionOnAuthorized(ShareParams sharedParams) {
    }
}

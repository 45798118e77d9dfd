package com.renvozo.libmtsns.framwork.i;

import com.renvozo.libmtsns.framwork.core.JNI;

/**
 * 以OAuth 1.0a网页授权的平台的配置：AppKey为consumer key，AppSecret为consumer secret，
 * RediretUrl为授权后的回调地址
 */
public abstract class OAuth1PlatformConfig extends PlatformConfig {
    private String RediretUrl;
    private String AppSecret;

    public String getRediretUrl() {
        return RediretUrl;
    }

    public void setRediretUrl(String rediretUrl) {
        RediretUrl = rediretUrl;
    }

    public String getAppSecret() {
        return JNI.desAndEncode(AppSecret, false);
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }
}

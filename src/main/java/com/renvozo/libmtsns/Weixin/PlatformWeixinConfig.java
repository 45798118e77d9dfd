/*
 * Holds the settings for this package's share platform: a user interval and a thumbnail size that
 * the setters raise to minimums of 10 and 20, and an app secret that is stored as given but
 * returned through JNI.desAndEncode.
 */
package com.renvozo.libmtsns.Weixin;

import com.renvozo.libmtsns.framwork.core.JNI;
import com.renvozo.libmtsns.framwork.i.PlatformConfig;

public class PlatformWeixinConfig extends PlatformConfig {
    private final static  long DEFAULT_USER_INTERVAL = 10;
    private final static  int DEFAULT_THUMBNAILSIZE = 20;
    /**
     * Starts at 0 and only reaches the floor of 10 once setUserInterval has run.
     */
    private long UserInterval;
    private int ThumbnailSize = DEFAULT_THUMBNAILSIZE;
    private String AppSecret;
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String WEIXIN_SCOPE = "snsapi_userinfo";

    public long getUserInterval() {
        return UserInterval;
    }

    public void setUserInterval(long lInterval) {
        UserInterval = Math.max(lInterval, DEFAULT_USER_INTERVAL);
    }

    public int getThumbnailSize() {
        return ThumbnailSize;
    }

    public void setThumbnailSize(int thumbnailSize) {
        this.ThumbnailSize = Math.max(thumbnailSize, DEFAULT_THUMBNAILSIZE);
    }

    public String getAppSecret() {
        return JNI.desAndEncode(AppSecret, false);
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }
}

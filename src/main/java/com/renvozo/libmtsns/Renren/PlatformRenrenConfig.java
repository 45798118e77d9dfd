/*
 * Holds Renren settings: the redirect URL and scope used for the authorize link, the minimum gap
 * between cached-data refreshes, and the app secret.
 */
package com.renvozo.libmtsns.Renren;

import com.renvozo.libmtsns.framwork.core.JNI;
import com.renvozo.libmtsns.framwork.i.PlatformConfig;

/**
 * <b>人人网配置文件</b><br/>
 */
public class PlatformRenrenConfig extends PlatformConfig {
    /**
     * Two scopes separated by a space, sent as the "scope" parameter of the authorize link.
     */
    public static final String SCOPE = "read_user_album photo_upload";
    private String RediretUrl;
    /**
     * Stays 0 if setUserInterval is never called. Once set, it is at least DEFAULT_USER_INTERVAL.
     */
    private long UserInterval;
    private static final long DEFAULT_USER_INTERVAL = 10;
    private String AppSecret;

    public String getRediretUrl() {
        return RediretUrl;
    }

    public void setRediretUrl(String rediretUrl) {
        RediretUrl = rediretUrl;
    }

    public long getUserInterval() {
        return UserInterval;
    }

    public void setUserInterval(long userInterval) {
        // Values below 10 are raised to 10. For example, 3 is stored as 10 and 25 stays 25.
        UserInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }

    public String getAppSecret() {
        // Each read passes the stored value through JNI.desAndEncode with false, so callers never
        // receive the raw setter value.
        return JNI.desAndEncode(AppSecret,false);
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }
}

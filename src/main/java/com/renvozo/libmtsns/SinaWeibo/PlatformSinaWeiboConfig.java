package com.renvozo.libmtsns.SinaWeibo;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

/**
 * <b>新浪微博配置文件</b><br/>
 */
public class PlatformSinaWeiboConfig extends PlatformConfig {
    private static final long DEFAULT_USER_INTERVAL = 10;
    private String RediretUrl;
    private String Scope;
    private long UserInterval;

    public String getRediretUrl() {
        return RediretUrl;
    }

    public void setRediretUrl(String rediretUrl) {
        RediretUrl = rediretUrl;
    }

    public String getScope() {
        return Scope;
    }

    public void setScope(String scope) {
        Scope = scope;
    }

    public long getUserInterval() {
        return UserInterval;
    }

    public void setUserInterval(long userInterval) {
        UserInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }
}

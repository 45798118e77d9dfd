/*
 * Holds Facebook-specific settings beyond the shared PlatformConfig: a scope string and a user
 * interval that never reads below 3600.
 */
package com.renvozo.libmtsns.Facebook;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

public class PlatformFacebookConfig extends PlatformConfig {
    /** 默认过期时间 */
    private static final long DEFAULT_USER_INTERVAL = 1 * 60 * 60;
    private long UserInterval;
    private String Scope;

    public long getUserInterval() {
        return UserInterval == 0 ? DEFAULT_USER_INTERVAL : UserInterval;
    }

    public void setUserInterval(long userInterval) {
        // Clamps upward, so setUserInterval(600) stores 3600.
        UserInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }

    public String getScope() {
        return Scope;
    }

    public void setScope(String scope) {
        Scope = scope;
    }
}

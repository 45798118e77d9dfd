// Stand-in for the Tencent QQ Open SDK (not served by any registry): only the members BoxxCam calls.
package com.tencent.connect.auth;

/** The app id and the signed-in user's token and open id. */
public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTime = -1;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn: seconds from now, as QQ hands it over. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expireTime = 0;
        if (expiresIn != null) {
            this.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireTime;
    }
}

package com.renvozo.account.bean;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ExternalPlatformUser.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ExternalPlatformUserDao$Properties {
    public final static Property id              = new Property(0, String.class, "id", true, "ID");                                      // ID
    public final static Property screenName      = new Property(1, String.class, "screen_name", false, "SCREEN_NAME");                   // 第三方平台的screen_name
    public final static Property accessToken     = new Property(2, String.class, "access_token", false, "ACCESS_TOKEN");
    public final static Property isLoginAccount  = new Property(3, Boolean.class, "is_login_account", false, "IS_LOGIN_ACCOUNT");
    public final static Property avatar          = new Property(4, String.class, "avatar", false, "AVATAR");
    public final static Property verifiedReason  = new Property(5, String.class, "verified_reason", false, "VERIFIED_REASON");
    public final static Property verified        = new Property(6, Boolean.class, "verified", false, "VERIFIED");                         // 第三方平台的认证信息
    public final static Property isExpired       = new Property(7, Boolean.class, "is_expired", false, "IS_EXPIRED");
}

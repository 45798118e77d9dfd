package com.renvozo.account.bean;

import de.greenrobot.dao.Property;

/**
 * Properties of entity User.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class UserDao$Properties {
    public final static Property id          = new Property(0, Long.class, "id", true, "ID");
    public final static Property name        = new Property(1, String.class, "name", false, "NAME");
    public final static Property realName    = new Property(2, String.class, "real_name", false, "REAL_NAME");      // 真实姓名
    public final static Property avatar      = new Property(3, String.class, "avatar", false, "AVATAR");
    public final static Property birthday    = new Property(4, String.class, "birthday", false, "BIRTHDAY");        // 出生日期
    public final static Property gender      = new Property(5, Integer.class, "gender", false, "GENDER");           // 性别
    public final static Property countryId   = new Property(6, Integer.class, "country_id", false, "COUNTRY_ID");   // 所在国家
    public final static Property provinceId  = new Property(7, Integer.class, "province_id", false, "PROVINCE_ID");
    public final static Property cityId      = new Property(8, Integer.class, "city_id", false, "CITY_ID");
    public final static Property account     = new Property(9, String.class, "account", false, "ACCOUNT");
    public final static Property phone       = new Property(10, String.class, "phone", false, "PHONE");
    public final static Property email       = new Property(11, String.class, "email", false, "EMAIL");
    public final static Property weixinId    = new Property(12, String.class, "weixinId", false, "WEIXIN_ID");
    public final static Property facebookId  = new Property(13, String.class, "facebookId", false, "FACEBOOK_ID");
    public final static Property phoneCc     = new Property(14, String.class, "phone_cc", false, "PHONE_CC");        // 用户手机号码所属的国家代码
}

package com.renvozo.template.bean;

import de.greenrobot.dao.Property;

public class UserDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    public final static Property Real_name = new Property(2, String.class, "real_name", false, "REAL_NAME");
    public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
    public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
    public final static Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
    public final static Property Country_id = new Property(6, Integer.class, "country_id", false, "COUNTRY_ID");
    public final static Property Province_id = new Property(7, Integer.class, "province_id", false, "PROVINCE_ID");
    public final static Property City_id = new Property(8, Integer.class, "city_id", false, "CITY_ID");
    public final static Property Account = new Property(9, String.class, "account", false, "ACCOUNT");
    public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
    public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
    public final static Property WeixinId = new Property(12, String.class, "weixinId", false, "WEIXIN_ID");
    public final static Property FacebookId = new Property(13, String.class, "facebookId", false, "FACEBOOK_ID");
    public final static Property Phone_cc = new Property(14, String.class, "phone_cc", false, "PHONE_CC");
}

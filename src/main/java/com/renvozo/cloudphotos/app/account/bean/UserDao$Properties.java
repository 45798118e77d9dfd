/*
 * Lists User's fifteen persisted columns as greenDAO Property constants, ordered the same as the
 * parameters of User's fifteen-argument constructor. is_auto_name and external_platforms have no
 * entry here, so these constants cover neither. Column names are the field names in upper case,
 * with camelCase keys split by an underscore.
 */
package com.renvozo.cloudphotos.app.account.bean;

import de.greenrobot.dao.Property;

/**
 * Properties of entity User.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class UserDao$Properties {

	/**
	 * Only this property passes true as the fourth argument, making id the primary key. It is a
	 * Long, matching User.id.
	 */
	public final static Property idProperty = new Property(0, Long.class, "id", true, "ID");

	public final static Property nameProperty = new Property(1, String.class, "name", false, "NAME");

	public final static Property realNameProperty = new Property(2, String.class, "real_name", false, "REAL_NAME");

	public final static Property avatarProperty = new Property(3, String.class, "avatar", false, "AVATAR");

	public final static Property birthdayProperty = new Property(4, String.class, "birthday", false, "BIRTHDAY");

	public final static Property genderProperty = new Property(5, Integer.class, "gender", false, "GENDER");

	public final static Property countryIdProperty = new Property(6, Integer.class, "country_id", false,
			"COUNTRY_ID");

	public final static Property provinceIdProperty = new Property(7, Integer.class, "province_id", false,
			"PROVINCE_ID");

	public final static Property cityIdProperty = new Property(8, Integer.class, "city_id", false, "CITY_ID");

	public final static Property accountProperty = new Property(9, String.class, "account", false, "ACCOUNT");

	public final static Property phoneProperty = new Property(10, String.class, "phone", false, "PHONE");

	public final static Property emailProperty = new Property(11, String.class, "email", false, "EMAIL");

	/**
	 * Stores the key that getWeixin passes to ExternalPlatformUserDao.load.
	 */
	public final static Property weixinIdProperty = new Property(12, String.class, "weixinId", false, "WEIXIN_ID");

	/**
	 * Stores the key that getFacebook passes to ExternalPlatformUserDao.load.
	 */
	public final static Property facebookIdProperty = new Property(13, String.class, "facebookId", false, "FACEBOOK_ID");

	public final static Property phoneCcProperty = new Property(14, String.class, "phone_cc", false, "PHONE_CC");

}

/*
 * Describes the eight persisted columns of ExternalPlatformUser as greenDAO Property constants.
 * Each gives the ordinal, the Java type, the field name and the column name, in the order of the
 * full ExternalPlatformUser constructor.
 */
package com.renvozo.cloudphotos.app.account.bean;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ExternalPlatformUser.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ExternalPlatformUserDao$Properties {

	/**
	 * The true argument marks id as the primary key. All seven other properties pass false.
	 */
	public final static Property idProperty = new Property(0, String.class, "id", true, "ID");

	public final static Property screenNameProperty = new Property(1, String.class, "screen_name", false, "SCREEN_NAME");

	public final static Property accessTokenProperty = new Property(2, String.class, "access_token", false,
			"ACCESS_TOKEN");

	public final static Property isLoginAccountProperty = new Property(3, Boolean.class, "is_login_account",
			false, "IS_LOGIN_ACCOUNT");

	public final static Property avatarProperty = new Property(4, String.class, "avatar", false, "AVATAR");

	public final static Property verifiedReasonProperty = new Property(5, String.class, "verified_reason", false,
			"VERIFIED_REASON");

	public final static Property verifiedProperty = new Property(6, Boolean.class, "verified", false, "VERIFIED");

	public final static Property isExpiredProperty = new Property(7, Boolean.class, "is_expired", false, "IS_EXPIRED");

}

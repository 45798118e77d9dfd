/*
 * Carries one linked outside-platform account: its id, display name, access token, avatar,
 * verification state and flags for login use and expiry. User resolves its weixin and facebook
 * links to instances of this class by passing weixinId or facebookId to
 * ExternalPlatformUserDao.load. It also keeps these ids when setWeixin or setFacebook is called.
 */
package com.renvozo.cloudphotos.app.account.bean;

import com.renvozo.account.bean.BaseBean;

public class ExternalPlatformUser extends BaseBean {
	/**
	 * Primary key per ExternalPlatformUserDao$Properties, and the value User stores in weixinId or
	 * facebookId when an instance is passed to setWeixin or setFacebook.
	 */
	private String id;
	private String screen_name;
	private String access_token;
	/**
	 * Boolean rather than boolean, like verified and is_expired, so each flag can also be null
	 * when unknown.
	 */
	private Boolean is_login_account;
	private String avatar;
	private String verified_reason;
	private Boolean verified;
	private Boolean is_expired;

	public ExternalPlatformUser() {
	}

	public ExternalPlatformUser(String id) {
		this.id = id;
	}

	/**
	 * Parameter order is the same as ordinals 0 to 7 in ExternalPlatformUserDao$Properties.
	 */
	public ExternalPlatformUser(String id, String screen_name, String access_token, Boolean is_login_account, String avatar, String verified_reason, Boolean verified, Boolean is_expired) {
		this.id = id;
		this.screen_name = screen_name;
		this.access_token = access_token;
		this.is_login_account = is_login_account;
		this.avatar = avatar;
		this.verified_reason = verified_reason;
		this.verified = verified;
		this.is_expired = is_expired;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getId() {
		return id;
	}

	public Boolean getIs_expired() {
		return is_expired;
	}

	public Boolean getIs_login_account() {
		return is_login_account;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public Boolean getVerified() {
		return verified;
	}

	public String getVerified_reason() {
		return verified_reason;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setIs_expired(Boolean is_expired) {
		this.is_expired = is_expired;
	}
	
	public void setIs_login_account(Boolean is_login_account) {
		this.is_login_account = is_login_account;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	public void setVerified_reason(String verified_reason) {
		this.verified_reason = verified_reason;
	}

}

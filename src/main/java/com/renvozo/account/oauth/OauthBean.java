/*
 * Carries one login session as plain state: the access, bind and login tokens, an expiry value, a
 * bind uid, a reset-password hint, suggestion data and the signed-in user. OauthPreferences fills
 * it from shared preferences and writes it back, and it judges validity from the access token and
 * expiry. The string tokens default to empty rather than null, so callers can test them with an
 * emptiness check.
 */
package com.renvozo.account.oauth;

import com.renvozo.account.bean.BaseBean;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;

public class OauthBean extends BaseBean {

	private String access_token = "";
	private String initial_bind_token = "";
	private String initial_login_token = "";// 初始登录令牌
	private boolean is_suggest_reset_password = false;// 是否建议重置密码
	/**
	 * OauthPreferences.isValid treats this as seconds, and treats 0 as never expiring.
	 */
	private long expires_at;
	private long bind_uid;
	private SuggestionBean suggested_data;// 建议数据

	private User user;

	public OauthBean() {
		super();
	}

	public String getAccess_token() {
		return access_token;
	}

	public long getBind_uid() {
		return bind_uid;
	}

	public long getExpires_at() {
		return expires_at;
	}

	public String getInitial_bind_token() {
		return initial_bind_token;
	}

	public String getInitial_login_token() {
		return initial_login_token;
	}

	public SuggestionBean getSuggested_data() {
		return suggested_data;
	}

	/**
	 * Returns the user's id, or -1 when no user is set. saveBean stores that -1, and loadBean then
	 * treats any stored value at or below zero as missing.
	 */
	public long getUid() {
		if (null != getUser()) {
			return getUser().getId();
		} else {
			return -1;
		}
	}

	public User getUser() {
		return user;
	}

	public boolean is_suggest_reset_password() {
		return is_suggest_reset_password;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setBind_uid(long bind_uid) {
		this.bind_uid = bind_uid;
	}

	public void setExpires_at(long expires_at) {
		this.expires_at = expires_at;
	}

	public void setInitial_bind_token(String initial_bind_token) {
		this.initial_bind_token = initial_bind_token;
	}

	public void setInitial_login_token(String initial_login_token) {
		this.initial_login_token = initial_login_token;
	}

	public void setIs_suggest_reset_password(boolean is_suggest_reset_password) {
		this.is_suggest_reset_password = is_suggest_reset_password;
	}

	public void setSuggested_data(SuggestionBean suggested_data) {
		this.suggested_data = suggested_data;
	}

	public void setUser(User user) {
		this.user = user;
	}

}

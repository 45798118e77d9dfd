/*
 * Stores the login session in the shared preferences file "oauth" and reads it back. saveBean
 * writes each OauthBean field under its own key and caches the user's external platforms. loadBean
 * rebuilds a bean from those keys, and isLoggedIn passes the result of loadBean to isValid.
 * saveAccount stores a separate account string that loadBean falls back on when no positive uid
 * was saved, and clear wipes every key, the account included. Writes go through apply, so they
 * reach disk asynchronously.
 */
package com.renvozo.account.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.account.bean.User;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储用户的对象
 * 
 */
public class OauthPreferences {

	private static final String PREFERENCES_NAME = "oauth";
	private static final String PREFERENCES_KEY_TOKEN = "PREFERENCES_KEY_TOKEN";
	private static final String PREFERENCES_KEY_BIND_TOKEN = "PREFERENCES_KEY_BIND_TOKEN";
	private static final String PREFERENCES_KEY_LOGIN_TOKEN = "PREFERENCES_KEY_LOGIN_TOKEN";
	private static final String PREFERENCES_KEY_EXPIRES = "PREFERENCES_KEY_EXPIRES";
	private static final String PREFERENCES_KEY_ACCOUNT = "PREFERENCES_KEY_ACCOUNT";
	private static final String PREFERENCES_KEY_UID = "PREFERENCES_KEY_UID";

	public static void clear(Context context) {
		SharedPreferences oauthPref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor localEditor = oauthPref.edit();
		localEditor.clear();
		localEditor.apply();
	}

	public static String getAccount(Context context) {
		SharedPreferences oauthPref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		return oauthPref.getString(PREFERENCES_KEY_ACCOUNT, null);
	}

	public static boolean isLoggedIn(Context context) {
		OauthBean oauthBean = loadBean(context);
		return isValid(oauthBean);
	}

	/**
	 * Never returns null. With a null context the bean keeps its defaults of empty tokens, zero
	 * expiry and no user, and isValid rejects it.
	 */
	public static OauthBean loadBean(Context context) {
		OauthBean bean = new OauthBean();
		if (null != context) {
			SharedPreferences oauthPref = context.getSharedPreferences(
					PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
			bean.setAccess_token(oauthPref.getString(PREFERENCES_KEY_TOKEN, ""));
			bean.setInitial_bind_token(oauthPref.getString(
					PREFERENCES_KEY_BIND_TOKEN, ""));
			bean.setInitial_login_token(oauthPref.getString(
					PREFERENCES_KEY_LOGIN_TOKEN, ""));
			bean.setExpires_at(oauthPref.getLong(PREFERENCES_KEY_EXPIRES, 0));
			// When the stored uid is missing (default 0) or non-positive, such as the -1 that
			// saveBean writes for a bean without a user, the saved account string is parsed as a
			// long and used as the id.
			if (oauthPref.getLong(PREFERENCES_KEY_UID, 0) <= 0
					&& getAccount(context) != null) {
				// 没有存储 uid 时，用保存的账号作为 uid
				bean.setUser(new User(Long.valueOf(getAccount(context))));
			} else {
				bean.setUser(new User(oauthPref.getLong(PREFERENCES_KEY_UID, 0)));
			}
		}
		return bean;
	}

	public static void saveAccount(Context context, String account) {
		SharedPreferences oauthPref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor localEditor = oauthPref.edit();
		localEditor.putString(PREFERENCES_KEY_ACCOUNT, account);
		localEditor.apply();
	}

	public static void saveBean(Context context, OauthBean oauthBean) {
		Debug.debug("KeepAccessToken " + oauthBean);
		SharedPreferences oauthPref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor localEditor = oauthPref.edit();
		localEditor.putString(PREFERENCES_KEY_TOKEN,
				oauthBean.getAccess_token());
		localEditor.putString(PREFERENCES_KEY_BIND_TOKEN,
				oauthBean.getInitial_bind_token());
		localEditor.putString(PREFERENCES_KEY_LOGIN_TOKEN,
				oauthBean.getInitial_login_token());
		localEditor.putLong(PREFERENCES_KEY_EXPIRES, oauthBean.getExpires_at());
		localEditor.putLong(PREFERENCES_KEY_UID, oauthBean.getUid());
		localEditor.apply();
		if (oauthBean.getUser() != null) {
			// The external platforms value is turned into a string and parsed as a JSON object, so
			// only JSON object text is cached; if parsing fails, null is cached instead.
			Object obj = oauthBean.getUser().getExternal_platforms();
			if (obj != null) {
				try {
					JSONObject jsonObj = new JSONObject(obj.toString());
					CacheUtil.saveExternalPlatforms(jsonObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					CacheUtil.saveExternalPlatforms(null);
				}
			}
		}
	}

	/**
	 * 判断是否有效
	 */
	public static boolean isValid(OauthBean oauthBean) {
		boolean isValid = false;
		if (oauthBean != null) {
			Debug.debugWithTag(
					"oauth",
					(TextUtils.isEmpty(oauthBean.getAccess_token()) ? "no token"
							: "token present")
							+ " "
							+ System.currentTimeMillis()
							+ " "
							+ oauthBean.getExpires_at()
							+ " "
							+ (System.currentTimeMillis() < oauthBean
									.getExpires_at()));

			// Valid only with a non-empty token and an expiry that is 0 or later than the current
			// time in seconds. For example, expires_at 5000 with the clock at 4,999,000 ms gives
			// 4999 < 5000, so the session is valid; at 5,000,000 ms it gives 5000, so it has
			// expired.
			isValid = !TextUtils.isEmpty(oauthBean.getAccess_token())
					&& (oauthBean.getExpires_at() == 0 || (System
							.currentTimeMillis() / 1000) < oauthBean
							.getExpires_at());
		}
		return isValid;
	}
}

/*
 * Stores and reads Tencent login and profile data in one preferences file,
 * "com_tencent_sdk_android", fetched through DecodeSharedPreferences on every call. Token, open id
 * and expiry are saved together, and validateSession reads them back to restore the client's
 * session. User info, Weibo user info and album lists are kept as raw JSON plus an update time in
 * milliseconds. The matching expiry checks compare that time against an interval in seconds, and
 * the read methods parse the stored JSON again. VIP values and a user name are stored as plain
 * values, and all writes go through a synchronous commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;
import com.renvozo.libmtsns.framwork.util.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TencentPreferences {
	
	/**
	 * Returns true at once if the client already holds a valid session. Otherwise it loads the
	 * stored token, expiry and open id into the client and returns the client's own verdict.
	 */
	public static boolean validateSession(Context context,Tencent tencent){
		if (!tencent.isSessionValid()) {
			// Expiry is passed as text, the decimal form of the stored long that readExpiresTime
			// produces.
			tencent.setAccessToken(readAccessToken(context), readExpiresTime(context));
			tencent.setOpenId(readOpenId(context));
			Debug.i("tencent.isSessionValid():"+tencent.isSessionValid());
			return tencent.isSessionValid();
		}
		return true;
	}
	

	/**
	 * Writes token, open id and expiry in one commit and returns whether it succeeded; the log
	 * shows the token only masked or empty.
	 */
	public static boolean saveAccessToken(Context context, String token,long expiresTime, String openId,boolean logout) {
		Debug.i("TOKEN"+(TextUtils.isEmpty(token) ? "" : "***"));
		Debug.i("EXPIRESTIME"+expiresTime);
		Debug.i("OPENID"+openId);
		// With logout set, every key in the file is cleared first, including the user, Weibo,
		// album, VIP and user-name entries, not just the token.
		if (logout) {
			clearAccessToken(context);
		}
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		Debug.d("keepAccessToken: pref:" + (TextUtils.isEmpty(token) ? "" : "***"));
		editor.putString("TOKEN", token);
		editor.putString("OPENID", openId);
		editor.putLong("EXPIRESTIME", expiresTime);
		return editor.commit();
	}
	

	/**
	 * Removes all keys in the shared file, not only the token fields, and drops the commit result.
	 */
	public static void clearAccessToken(Context context) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * Falls back to an empty string when no token is stored; the log shows only whether a token
	 * exists.
	 */
	public static String readAccessToken(Context context) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		Debug.d("readToken: pref:" + (TextUtils.isEmpty(pref.getString("TOKEN", "")) ? "" : "***"));
		return pref.getString("TOKEN", "");
	}

	public static String readOpenId(Context context) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		return pref.getString("OPENID", "");
	}
	
	
	/**
	 * Returns the stored long as decimal text, so 7200 becomes "7200"; a missing value gives "0".
	 */
	public static String readExpiresTime(Context context) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		return pref.getLong("EXPIRESTIME", 0) + "";
	}
	
	/**
	 * Saves the three VIP values in one commit and returns its result.
	 */
	public static boolean saveVipInfo(Context context, boolean isVip, int vipLevel, boolean isYearVip) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("IS_QQ_VIP", isVip);
		editor.putInt("QQ_VIP_LEVEL", vipLevel);
		editor.putBoolean("ITEM_IS_QQ_YEAR_VIP", isYearVip);
		return editor.commit();
	}

	/**
	 * Stores the raw user-info JSON with the current time in milliseconds, the stamp that
	 * isUserInfoExpired checks.
	 */
	public static boolean saveUserInfo(Context context, String userInfo) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("USERINFO", userInfo);
		editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
		return editor.commit();
	}

    /**
     * Works like saveUserInfo but uses separate WB_ keys, so the Weibo cache expires on its own
     * schedule.
     */
    public static boolean saveWeiboUserInfo(Context context, String userInfo) {
        SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("WB_USERINFO", userInfo);
        editor.putLong("WB_USERINFO_UPDATE_TIME", System.currentTimeMillis());
        return editor.commit();
    }

	/**
	 * The interval is in seconds and the stamp in milliseconds, hence the factor 1000. Example:
	 * interval 600 with a stamp 700000 ms old gives 700000 > 600000, so the info is expired. A gap
	 * exactly at the limit is not expired. A missing stamp reads as 0 and so counts as expired for
	 * any ordinary interval.
	 */
	public static boolean isUserInfoExpired(Context context, long interval) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		long time = pref.getLong("USERINFO_UPDATE_TIME", 0l);
		long currentTime = System.currentTimeMillis();
		if (currentTime - time < 0) {
			// a stored time in the future resets the timestamp and counts as expired
			pref.edit().putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis()).commit();
			return true;
		} else if (currentTime - time > interval * 1000) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Applies the same rules as isUserInfoExpired to the Weibo stamp, including resetting a future
     * stamp to now.
     */
    public static boolean isWeiboUserInfoExpired(Context context, long interval) {
        SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
        long time = pref.getLong("WB_USERINFO_UPDATE_TIME", 0l);
        long currentTime = System.currentTimeMillis();
        if (currentTime - time < 0) {
            pref.edit().putLong("WB_USERINFO_UPDATE_TIME", System.currentTimeMillis()).commit();
            return true;
        } else if (currentTime - time > interval * 1000) {
            return true;
        } else {
            return false;
        }
    }


	/**
	 * Returns null when nothing is stored, because parseUserInfo treats a null body as empty.
	 */
	public static QQUserInfo readUserInfo(Context context) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		String object = pref.getString("USERINFO", null);
		return parseUserInfo(object);
	}

	/**
	 * Returns null for a null or empty body. It also returns null when any of the ten required
	 * fields is missing or of the wrong type, because getString and getInt throw and the catch
	 * discards the half-filled object.
	 */
	public static QQUserInfo parseUserInfo(String body) {
		if(!TextUtils.isEmpty(body)) {
			QQUserInfo mUserInfo = new QQUserInfo();
			try {
				JSONObject object = new JSONObject(body);
				mUserInfo.nickname = object.getString("nickname");
				mUserInfo.gender = object.getString("gender");
				mUserInfo.figureUrl = object.getString("figureurl");
				mUserInfo.figureUrl1 = object.getString("figureurl_1");
				mUserInfo.figureUrl2 = object.getString("figureurl_2");
				mUserInfo.figureUrlQq1 = object.getString("figureurl_qq_1");
				mUserInfo.figureUrlQq2 = object.getString("figureurl_qq_2");
				// Only the value 1 means true; 0, 2 or any other integer gives false.
				mUserInfo.isYellowVip = (object.getInt("is_yellow_vip") == 1);
				mUserInfo.yellowVipLevel = object.getInt("yellow_vip_level");
				mUserInfo.isYellowYearVip = object.getInt("is_yellow_year_vip") == 1;
				// The raw body is kept alongside the parsed fields.
				mUserInfo.rawJson = body;
			} catch (Exception e) {
				Debug.e(e.toString());
				mUserInfo = null;
			}
			return mUserInfo;
		}
		return null;
	}


    public static WeiboUserInfo readWeiboUserInfo(Context context) {
        SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
        String object = pref.getString("WB_USERINFO", null);
        return parseWeiboUserInfo(object);
    }

    /**
     * Expects the profile under a top-level "data" object; a missing "data" or any missing field
     * gives null.
     */
    public static WeiboUserInfo parseWeiboUserInfo(String body) {
        if (!TextUtils.isEmpty(body)) {
            WeiboUserInfo u = new WeiboUserInfo();
            try {
                JSONObject json = new JSONObject(body);
                json = json.getJSONObject("data");
                u.birthDay = json.getInt("birth_day");
                u.birthMonth = json.getInt("birth_month");
                u.birthYear = json.getInt("birth_year");
                u.head = json.getString("head");
                u.introduction = json.getString("introduction");
                u.isVip = json.getInt("isvip");
                u.location = json.getString("location");
                u.name = json.getString("name");
                u.nick = json.getString("nick");
                u.sex = json.getInt("sex");
                u.rawJson = body;
            } catch (Exception e) {
                Debug.e(e.toString());
                u = null;
            }
            return u;
        }
        return null;
    }

	/**
	 * Caches the raw album-list reply with the current time in milliseconds; AlbumListCallback
	 * calls this only after the body has parsed.
	 */
	public static boolean saveAlbumInfo(Context context, String albumInfo) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("ALBUMINFO", albumInfo);
		editor.putLong("ALBUMINFO_UPDATE_TIME", System.currentTimeMillis());
		return editor.commit();
	}

	/**
	 * Same timing rules as isUserInfoExpired, applied to the album stamp: a seconds interval
	 * against a millisecond stamp, and a future stamp reset to now and reported as expired.
	 */
	public static boolean isAlbumInfoExpired(Context context, long interval) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		long time = pref.getLong("ALBUMINFO_UPDATE_TIME", 0l);
		long currentTime = System.currentTimeMillis();
		if (currentTime - time < 0) {
			pref.edit().putLong("ALBUMINFO_UPDATE_TIME", System.currentTimeMillis()).commit();
			return true;
		} else if (currentTime - time > interval * 1000) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parses the cached reply again on every call, so every call returns new objects; gives null
	 * when nothing is cached or the cache no longer parses.
	 */
	public static List<QQAlbumInfo> readAlbumInfo(Context context) {
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		String object = pref.getString("ALBUMINFO", null);
		return parseAlbumList(object);
	}

	/**
	 * Returns an empty list when "albumnum" is zero or negative, without reading "album". Returns
	 * null for an empty body, or when any album entry lacks a field, which drops the albums
	 * already parsed.
	 */
	public static List<QQAlbumInfo> parseAlbumList(String body) {
		List<QQAlbumInfo> albumList = null;
		if(!TextUtils.isEmpty(body)) {
			try {
				albumList = new ArrayList<QQAlbumInfo>();
				JSONObject result_msg = new JSONObject(body);
				// optInt gives 0 when the key is absent, which also leads to the empty-list path.
				int albumNum = result_msg.optInt("albumnum");
				if(albumNum <= 0) {
					return albumList;
				}
				JSONArray albums = result_msg.getJSONArray("album");
				// The loop follows the array length rather than albumnum, so albumnum only matters
				// for the zero check.
				for(int i=0; i<albums.length(); i++) {
					JSONObject album = albums.getJSONObject(i);
					QQAlbumInfo mAlbumInfo = new QQAlbumInfo();
					mAlbumInfo.albumId = album.getString("albumid");
					mAlbumInfo.classId = album.getInt("classid");
					mAlbumInfo.coverUrl = album.getString("coverurl");
					mAlbumInfo.createTime = album.getString("createtime");
					mAlbumInfo.desc = album.getString("desc");
					mAlbumInfo.name = album.getString("name");
					mAlbumInfo.picNum = album.getInt("picnum");
					mAlbumInfo.priv = album.getInt("priv");
					// Every album holds the whole reply body, not just its own entry.
					mAlbumInfo.rawJson = body;
					albumList.add(mAlbumInfo);
				}
				return albumList;
			} catch (Exception e) {
				Debug.e(e.toString());
			}
		}
		return null;
	}

    /**
     * Stores the name under "userName" in the same file, so clearAccessToken removes it too; the
     * commit result is not returned.
     */
    public static void saveUserName(Context context,String userName){
		SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("userName", userName);
		editor.commit();
    }
}

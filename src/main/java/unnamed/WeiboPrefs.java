/*
 * Stores Weibo OAuth token fields, the uid, a user name and raw user-info JSON in a single
 * preferences store named "com_weibo_sdk_android", and reads them back. saveToken writes the keys
 * that loadToken reads, and isSessionValid builds on loadToken. saveUserInfo stores the JSON with
 * a timestamp that isUserInfoExpired later compares against. loadUserInfo passes the stored JSON
 * through parseUserInfo. clearToken empties the whole store, so it also drops the user info, user
 * name and uid.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

public class WeiboPrefs {
    /**
     * Does nothing when context or token is null; the uid is saved alongside the token fields so
     * loadUid can return it later.
     */
    public static void saveToken(Context context, Oauth2AccessToken token, String uid) {
        if (context != null && token != null) {
            SharedPreferences.Editor editor = DecodeSharedPreferences.getDecodeSharedPreferences(context,
                    "com_weibo_sdk_android", Context.MODE_APPEND).edit();
            editor.putString("uid", uid);
            editor.putString("access_token", token.getToken());
            editor.putString("refresh_token", token.getRefreshToken());
            editor.putLong("expires_in", token.getExpiresTime());
            editor.commit();
        }
    }

    public static String readToken(Context context) {
        SharedPreferences preferences = DecodeSharedPreferences.getDecodeSharedPreferences(context,
                "com_weibo_sdk_android", Context.MODE_APPEND);
        Debug.d("readToken");
        return preferences.getString("access_token", "");
    }

    /**
     * Returns null only for a null context; otherwise it returns a token built from stored values,
     * with empty strings and an expiry of 0 for keys never written.
     */
    public static Oauth2AccessToken loadToken(Context context) {
        Oauth2AccessToken oauth2AccessToken = null;
        if (context != null) {
            oauth2AccessToken = new Oauth2AccessToken();
            SharedPreferences preferences = DecodeSharedPreferences.getDecodeSharedPreferences(context,
                    "com_weibo_sdk_android", Context.MODE_APPEND);
            oauth2AccessToken.setToken(preferences.getString("access_token", ""));
            oauth2AccessToken.setRefreshToken(preferences.getString("refresh_token", ""));
            oauth2AccessToken.setExpiresTime(preferences.getLong("expires_in", 0));
        }
        return oauth2AccessToken;
    }

    public static void clearToken(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = DecodeSharedPreferences.getDecodeSharedPreferences(context,
                    "com_weibo_sdk_android", Context.MODE_APPEND).edit();
            // clear removes every key in this store, not only the token keys.
            editor.clear();
            editor.commit();
        }
    }

    public static boolean isSessionValid(Context context) {
        if (context == null) {
            return false;
        }
        // loadToken never returns null here because context was checked just above.
        return loadToken(context).isSessionValid();
    }

    public static void saveUserName(Context e, String userName) {
        SharedPreferences pref = DecodeSharedPreferences.getDecodeSharedPreferences(e, "com_weibo_sdk_android",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    public static WeiboUser loadUserInfo(Context context) {
        return parseUserInfo(
                DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_weibo_sdk_android",
                        Context.MODE_APPEND).getString("user_info", null));
    }

    /**
     * Returns the result of commit; the current time is stamped so isUserInfoExpired can measure
     * how old the info is.
     */
    public static boolean saveUserInfo(Context context, String userInfo) {
        SharedPreferences.Editor eidt = DecodeSharedPreferences.getDecodeSharedPreferences(context,
                "com_weibo_sdk_android", Context.MODE_APPEND).edit();
        eidt.putString("user_info", userInfo);
        eidt.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
        return eidt.commit();
    }

    public static String loadUid(Context context) {
        return DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_weibo_sdk_android",
                Context.MODE_APPEND).getString("uid", "");
    }

    /**
     * expiresTime is in seconds and is scaled by 1000 to match millisecond timestamps. For
     * example, info saved 10 000 ms ago with expiresTime 60 gives 10 000 <= 60 000, so it is not
     * expired. A missing timestamp reads as 0, which makes the age the full current epoch time.
     */
    public static boolean isUserInfoExpired(Context context, long expiresTime) {
        boolean z = true;
        SharedPreferences preferences = DecodeSharedPreferences.getDecodeSharedPreferences(context,
                "com_weibo_sdk_android", Context.MODE_APPEND);
        long time = preferences.getLong("USERINFO_UPDATE_TIME", 0);
        long now = System.currentTimeMillis();
        // A stored time later than now, as after the clock moved back, is reset to now and the
        // call still reports expired.
        if (now - time < 0) {
            preferences.edit().putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis()).commit();
        } else if (now - time <= expiresTime * 1000) {
            z = false;
        }
        return z;
    }

    /**
     * Returns null for null or empty input and for text that JSONObject cannot parse. Gender "m"
     * maps to "1"; any other value, including a missing one, maps to "2".
     */
    public static WeiboUser parseUserInfo(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        WeiboUser weiboUser = new WeiboUser();
        try {
            JSONObject object = new JSONObject(userInfo);
            weiboUser.screenName = object.optString("screen_name");
            weiboUser.gender = object.optString("gender").equals("m") ? "1" : "2";
            weiboUser.profileImageUrl = object.optString("profile_image_url");
            weiboUser.profileUrl = object.optString("profile_url");
            weiboUser.rawJson = userInfo;
            String str;
            // The fallback -1 turns a missing or non-numeric province into an empty string, and
            // the city below follows the same rule.
            int temp = object.optInt("province", -1);
            if (temp == -1) {
                str = "";
            } else {
                str = temp + "";
            }
            weiboUser.province = str;
            temp = object.optInt("city", -1);
            if (temp == -1) {
                str = "";
            } else {
                str = temp + "";
            }
            weiboUser.city = str;
            Debug.d("weibo province:" + weiboUser.province + " city:" + weiboUser.city);
        } catch (Exception e) {
            Debug.e(e.toString());
            return null;
        }
        return weiboUser;
    }
}

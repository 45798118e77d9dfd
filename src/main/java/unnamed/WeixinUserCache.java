package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;
import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONObject;

/**
 * 保存微信的授权信息和用户信息
 */
public class WeixinUserCache {
    private static final String PREFS_NAME = "com_weixin_sdk_android";

    private static SharedPreferences getPrefs(Context context) {
        return DecodeSharedPreferences.getDecodeSharedPreferences(context, PREFS_NAME, Context.MODE_APPEND);
    }

    public static void saveToken(Context context, String accessToken, String openId, String refreshToken, long expiresIn) {
        if (context != null) {
            SharedPreferences.Editor editor = getPrefs(context).edit();
            editor.putString("access_token", accessToken);
            editor.putString("openid", openId);
            editor.putString("refresh_token", refreshToken);
            editor.putLong("expires_in", System.currentTimeMillis() + expiresIn * 1000);
            editor.commit();
        }
    }

    public static String getAccessToken(Context context) {
        return getPrefs(context).getString("access_token", "");
    }

    public static String getOpenId(Context context) {
        return getPrefs(context).getString("openid", "");
    }

    public static boolean saveUserInfo(Context context, String userInfo) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_info", userInfo);
        editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
        return editor.commit();
    }

    public static WeixinUserInfo getCachedUserInfo(Context context) {
        return parseUserInfo(getPrefs(context).getString("user_info", null));
    }

    /**
     * 本地的用户信息是否已超过interval秒未更新
     */
    public static boolean isUserInfoStale(Context context, long interval) {
        SharedPreferences preferences = getPrefs(context);
        long time = preferences.getLong("USERINFO_UPDATE_TIME", 0);
        long now = System.currentTimeMillis();
        if (now - time < 0) {
            preferences.edit().putLong("USERINFO_UPDATE_TIME", now).commit();
            return true;
        }
        return now - time > interval * 1000;
    }

    public static WeixinUserInfo parseUserInfo(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        WeixinUserInfo weixinUserInfo = new WeixinUserInfo();
        try {
            JSONObject object = new JSONObject(userInfo);
            weixinUserInfo.openId = object.optString("openid");
            weixinUserInfo.unionId = object.optString("unionid");
            weixinUserInfo.nickname = object.optString("nickname");
            weixinUserInfo.gender = object.optInt("sex") == 1 ? "1" : "2";
            weixinUserInfo.headImageUrl = object.optString("headimgurl");
            weixinUserInfo.country = object.optString("country");
            weixinUserInfo.province = object.optString("province");
            weixinUserInfo.city = object.optString("city");
            weixinUserInfo.rawJson = userInfo;
        } catch (Exception e) {
            Debug.e(e.toString());
            return null;
        }
        return weixinUserInfo;
    }
}

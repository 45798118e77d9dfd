package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;

/**
 * 保存百度授权得到的access_token
 */
public class BaiduSession {
    private static final String PREFS_NAME = "com_baidu_sdk_android";

    private static SharedPreferences getPrefs(Context context) {
        return DecodeSharedPreferences.getDecodeSharedPreferences(context, PREFS_NAME, Context.MODE_APPEND);
    }

    public static void saveSession(Context context, String accessToken, long expiresIn) {
        if (context != null) {
            getPrefs(context).edit()
                    .putString("access_token", accessToken)
                    .putLong("expires_at", System.currentTimeMillis() + expiresIn * 1000)
                    .commit();
        }
    }

    /**
     * @return 授权得到的access_token
     */
    public static String getSession(Context context) {
        return getPrefs(context).getString("access_token", "");
    }

    public static boolean isSessionValid(Context context) {
        return context != null && !TextUtils.isEmpty(getSession(context))
                && getPrefs(context).getLong("expires_at", 0) > System.currentTimeMillis();
    }

    public static void clearSession(Context context) {
        if (context != null) {
            getPrefs(context).edit().clear().commit();
        }
    }
}

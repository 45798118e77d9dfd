package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;

/**
 * 保存人人网登录得到的access_token
 */
public class RenrenTokenKeeper {
    static final String PREFS_NAME = "com_renren_sdk_android";

    static SharedPreferences getPrefs(Context context) {
        return DecodeSharedPreferences.getDecodeSharedPreferences(context, PREFS_NAME, Context.MODE_APPEND);
    }

    public static void saveAccessToken(Context context, String accessToken) {
        if (context != null && accessToken != null) {
            getPrefs(context).edit().putString("access_token", accessToken).commit();
        }
    }

    public static String getAccessToken(Context context) {
        return getPrefs(context).getString("access_token", "");
    }

    public static void clearAccessToken(Context context) {
        if (context != null) {
            getPrefs(context).edit().remove("access_token").commit();
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * 人人网的登录信息和本地缓存的用户信息、相册
 */
public class RenrenSession {

    /**
     * @return 登录得到的access_token
     */
    public static String getSession(Context context) {
        return RenrenTokenKeeper.getAccessToken(context);
    }

    public static boolean isSessionValid(Context context) {
        return context != null && !TextUtils.isEmpty(getSession(context));
    }

    public static void clearSession(Context context) {
        if (context != null) {
            RenrenTokenKeeper.getPrefs(context).edit().clear().commit();
        }
    }

    public static void saveUserInfo(Context context, String userId, String userName) {
        RenrenTokenKeeper.getPrefs(context).edit()
                .putString("uid", userId)
                .putString("userName", userName)
                .putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis())
                .commit();
    }

    public static String getUserId(Context context) {
        return RenrenTokenKeeper.getPrefs(context).getString("uid", "");
    }

    public static String getUserName(Context context) {
        return RenrenTokenKeeper.getPrefs(context).getString("userName", "");
    }

    public static void saveAlbums(Context context, String albums) {
        RenrenTokenKeeper.getPrefs(context).edit()
                .putString("albums", albums)
                .putLong("ALBUMS_UPDATE_TIME", System.currentTimeMillis())
                .commit();
    }

    /**
     * @return 本地的相册列表，没有时返回null
     */
    public static List<RenrenAlbum> getAlbums(Context context) {
        String albums = RenrenTokenKeeper.getPrefs(context).getString("albums", null);
        return TextUtils.isEmpty(albums) ? null : RenrenAlbum.parseList(albums);
    }

    /**
     * 本地的用户信息是否已超过interval秒未更新
     */
    public static boolean shouldUpdateUserInfo(Context context, long interval) {
        return isStale(context, "USERINFO_UPDATE_TIME", interval);
    }

    /**
     * 本地的相册列表是否已超过interval秒未更新
     */
    public static boolean shouldUpdateAlbums(Context context, long interval) {
        return isStale(context, "ALBUMS_UPDATE_TIME", interval);
    }

    private static boolean isStale(Context context, String key, long interval) {
        SharedPreferences preferences = RenrenTokenKeeper.getPrefs(context);
        long time = preferences.getLong(key, 0);
        long now = System.currentTimeMillis();
        if (now - time < 0) {
            preferences.edit().putLong(key, now).commit();
            return true;
        }
        return now - time > interval * 1000;
    }
}

package unnamed;

import android.app.Application;

import com.renvozo.template.bean.DBHelper;

public class SessionManager {
    private SessionConfig config;

    private static SessionManager instance;

    public static void init(Application app, SessionConfig config) {
        if (instance == null) {
            instance = new SessionManager();
            instance.config = config;
        }
        DBHelper.init(app);
    }

    public static void addAuthParams(RequestParams2 params) {
        instance.config.addAuthParams(params);
    }

    public static String getSessionKey() {
        return instance.config.getSessionKey();
    }

    public static boolean isLoggedIn() {
        return instance.config.isLoggedIn();
    }

    public static boolean isVerified() {
        return instance.config.isVerified();
    }

    public static boolean isNewUser() {
        return instance.config.isNewUser();
    }

    public static String getUserId() {
        return instance.config.getUserId();
    }

    public static String getUserName() {
        return instance.config.getUserName();
    }

    public static String getAvatarUrl() {
        return instance.config.getAvatarUrl();
    }

    public static void addDeviceParams(RequestParams2 params) {
        instance.config.addDeviceParams(params);
    }

    public static String getDeviceId() {
        return instance.config.getDeviceId();
    }

    public static String getAccessToken() {
        return instance.config.getAccessToken();
    }

    public static String getBaseUrl() {
        return instance.config.getBaseUrl();
    }

    public static String getUploadUrl() {
        return instance.config.getUploadUrl();
    }

    public static String getSecondaryKey() {
        return instance.config.getSecondaryKey();
    }

    public static void resetConfig() {
        instance.config.resetConfig();
    }

    public static void signOut() {
        instance.config.signOut();
    }

    public static void addSignedParams(RequestParams2 params) {
        instance.config.addSignedParams(params);
    }

    public static void clearCacheAndSignOut() {
        instance.config.clearCacheAndSignOut();
    }

}

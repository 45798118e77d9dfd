package unnamed;

import android.app.Application;

import com.renvozo.template.bean.DBHelper;

public class SessionManager {
    private FeedbackConfig config;

    private static SessionManager instance;

    public static void init(Application app, FeedbackConfig config) {
        if (instance == null) {
            instance = new SessionManager();
            instance.config = config;
        }
        DBHelper.init(app);
    }

    public static void addAuthParams(RequestParams2 params) {
        instance.config.addSubmitParams(params);
    }

    public static String getSessionKey() {
        return instance.config.getSubmitUrl();
    }

    public static boolean isLoggedIn() {
        return instance.config.isTestServer();
    }

    public static boolean isVerified() {
        return instance.config.isContactRequired();
    }

    public static boolean isNewUser() {
        return instance.config.isImageUploadEnabled();
    }

    public static String getUserId() {
        return instance.config.getExtraInfo();
    }

    public static String getUserName() {
        return instance.config.getDeviceId();
    }

    public static String getAvatarUrl() {
        return instance.config.getDataUrl();
    }

    public static void addDeviceParams(RequestParams2 params) {
        instance.config.addExtraParams(params);
    }

    public static String getDeviceId() {
        return instance.config.getChannel();
    }

    public static String getAccessToken() {
        return instance.config.getUserName();
    }

    public static String getBaseUrl() {
        return instance.config.getContact();
    }

    public static String getUploadUrl() {
        return instance.config.getEmail();
    }

    public static String getSecondaryKey() {
        return instance.config.getAvatarUrl();
    }

    public static void resetConfig() {
        instance.config.showNotification();
    }

    public static void signOut() {
        instance.config.cancelNotification();
    }

    public static void addSignedParams(RequestParams2 params) {
        instance.config.addDataParams(params);
    }

    public static void clearCacheAndSignOut() {
        instance.config.onSubmitSuccess();
    }

}

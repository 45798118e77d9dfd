/*
 * Starts the push SDK by initializing PushManager with the application.
 */
package unnamed;

import android.app.Application;

import com.igexin.sdk.PushManager;

public class PushInitializer {
    public static void initPush(Application application) {
        PushManager.getInstance().initialize(application);
    }
}

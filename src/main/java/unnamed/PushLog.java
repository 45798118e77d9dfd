package unnamed;

import android.util.Log;

/**
 * 推送SDK的日志
 */
public class PushLog {
    private static final String TAG = "PushKit";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}

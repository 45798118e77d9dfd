package unnamed;

import android.util.Log;

/**
 * 保活模块的日志
 */
public class KeepAliveLog {
    private static final String TAG = "MKeepAlive";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}

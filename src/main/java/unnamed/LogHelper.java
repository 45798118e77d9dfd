package unnamed;

import android.content.Context;

/**
 * 设置推送模块的日志输出
 */
public class LogHelper {
    private static Context context;
    private static LogHandler logHandler;

    public static void init(Context ctx, LogHandler handler) {
        context = ctx == null ? null : ctx.getApplicationContext();
        logHandler = handler;
    }
}

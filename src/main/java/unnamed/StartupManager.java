package unnamed;

import android.content.Context;

/**
 * 应用启动时的初始化：保存应用的Context和启动选项
 */
public class StartupManager {
    private static Context appContext;
    private static StartupOptions options;

    public static void init(Context context, StartupOptions startupOptions) {
        appContext = context.getApplicationContext();
        options = startupOptions;
    }
}

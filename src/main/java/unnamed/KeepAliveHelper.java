package unnamed;

import android.content.Context;

/**
 * 保活服务启动时的初始化
 */
public class KeepAliveHelper {

    public static void init(Context context) {
        KeepAliveConfig.getInstance().init(context);
    }
}

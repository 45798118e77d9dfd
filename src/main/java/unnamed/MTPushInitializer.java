package unnamed;

import android.content.Context;

/**
 * MTPush 初始化：读取配置，推送已开启时开始轮询
 */
public class MTPushInitializer {

    public static void init(Context context, boolean isDebug) {
        MTPushConfig.getInstance().init(context);
        PushLog.log("MTPush initialized debug=" + isDebug);
        if (MTPushConfig.getInstance().isChannelSwitchOn()) {
            MTPushHelper.startPolling(context.getApplicationContext());
        }
    }
}

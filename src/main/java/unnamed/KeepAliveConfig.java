package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保活配置：轮询间隔（分钟）和第一次收到时间广播的时间（保存在 SharedPreferences）
 */
public class KeepAliveConfig {
    private static final String PREFS = "mkeepalive";
    private static final String KEY_FIRST_TICK_TIME = "first_tick_time";
    /** 轮询间隔（分钟），与服务启动时的第一次轮询相同 */
    private static final long POLLING_INTERVAL = 2;
    private static final KeepAliveConfig INSTANCE = new KeepAliveConfig();

    private SharedPreferences prefs;
    private long firstTickTime;

    private KeepAliveConfig() {
    }

    public static KeepAliveConfig getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        firstTickTime = prefs.getLong(KEY_FIRST_TICK_TIME, 0L);
    }

    public long getPollingInterval() {
        return POLLING_INTERVAL;
    }

    public long getFirstTickTime() {
        return firstTickTime;
    }

    public void setFirstTickTime(long time) {
        firstTickTime = time;
        if (prefs != null) {
            prefs.edit().putLong(KEY_FIRST_TICK_TIME, time).apply();
        }
    }
}

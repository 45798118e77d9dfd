package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MTPush 通道的配置：是否调试、是否开启推送（保存在 SharedPreferences）
 */
public class MTPushConfig {
    private static final String PREFS = "mtpush";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final MTPushConfig INSTANCE = new MTPushConfig();

    private SharedPreferences prefs;
    private boolean debug;

    private MTPushConfig() {
    }

    public static MTPushConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPushEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
        }
    }

    /**
     * MTPush 通道是否开启
     */
    public boolean isChannelSwitchOn() {
        return prefs != null && prefs.getBoolean(KEY_PUSH_ENABLED, false);
    }
}

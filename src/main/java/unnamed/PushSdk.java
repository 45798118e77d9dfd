package unnamed;

import com.renvozo.pushkit.sdk.info.PushChannel;

/**
 * 推送SDK的状态：当前使用的推送通道和FCM的Token
 */
public class PushSdk {
    private static final PushSdk INSTANCE = new PushSdk();

    /** 当前通道：应用没有初始化推送SDK时为 NONE */
    private PushChannel channel = PushChannel.NONE;
    private String fcmToken;

    private PushSdk() {
    }

    public static PushSdk getInstance() {
        return INSTANCE;
    }

    public PushChannel getChannel() {
        return channel;
    }

    public void setFcmToken(String token) {
        fcmToken = token;
    }
}

/*
 * Enumerates push channels, each carrying an integer id that getPushChannelId returns and
 * getPushChannel maps back to a constant.
 */
package com.renvozo.pushkit.sdk.info;

public enum PushChannel {
    NONE(0), GE_TUI(1), XIAO_MI(2), APNS(3), FCM(4), MT_PUSH(5);
    int channelId = 0;

    PushChannel(int channelId) {
        this.channelId = channelId;
    }

    public int getPushChannelId() {
        return channelId;
    }

    /**
     * Maps an id back to its constant; any id outside 0 to 5, such as 7 or -1, yields NONE.
     */
    public static PushChannel getPushChannel(int pushChannel) {
        switch (pushChannel) {
            case 0:
                return NONE;
            case 1:
                return GE_TUI;
            case 2:
                return XIAO_MI;
            case 3:
                return APNS;
            case 4:
                return FCM;
            case 5:
                return MT_PUSH;
            default:
                return NONE;
        }
    }
}

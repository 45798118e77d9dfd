package unnamed;

/**
 * 防止快速重复点击
 */
public class ClickThrottle {
    private static long lastClickTime;

    /**
     * @param interval 两次点击的最短间隔（毫秒）
     * @return 距上次点击不足interval时返回true
     */
    public static synchronized boolean isClickTooFrequent(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

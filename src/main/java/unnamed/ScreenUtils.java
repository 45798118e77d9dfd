/*
 * Reads the system display metrics to convert dp to pixels and to report screen size and shape.
 */
package unnamed;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * 根据手机的分辨率从dp(dip) 的单位 转成为px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, so 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断屏幕高宽比是否小于16:9
     */
    public static boolean isLongScreen() {
        float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        float screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // For example 1920 by 1080 gives a float ratio equal to 16/9, not less, so the result is
        // false.
        return screenHeight * 1.0f / screenWidth < 16 * 1.0f / 9;
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

/*
 * Static helpers that read the system-wide display metrics for screen width, density and a
 * wide-screen check.
 */
package com.renvozo.cloudphotos.galleryUtil;

import android.content.res.Resources;

public class DisplayUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The threshold is in physical pixels, so a 1080-pixel-wide screen counts as wide whatever its
     * density.
     */
    public static boolean isWideScreen() {
        return getScreenWidth() >= 1080;
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}

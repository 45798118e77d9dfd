/*
 * Caches at class load whether the running API level is at least 14.
 */
package com.renvozo.camera.util;

import android.os.Build;

public final class SdkCompat {
    public static boolean isAtLeastApi14 = (Build.VERSION.SDK_INT >= 14);
}

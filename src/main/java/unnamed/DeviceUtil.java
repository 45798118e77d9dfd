/*
 * Checks the device model, either by an exact case-insensitive match or by whether it contains
 * either of two listed model substrings.
 */
package unnamed;

import android.os.Build;

public class DeviceUtil {

    public static boolean isModel(String model) {
        return Build.MODEL.equalsIgnoreCase(model);
    }

    public static boolean isBlacklistedDevice() {
        return Build.MODEL.toUpperCase().contains("SM-G900".toUpperCase()) || Build.MODEL.toUpperCase().contains("GT-S7562".toUpperCase());
    }

}

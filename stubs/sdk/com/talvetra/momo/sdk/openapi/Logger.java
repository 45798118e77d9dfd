// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.util.Log;

/** The SDK's log: errors go to logcat under the tag "MomoSDK". */
public class Logger {

    public static void error(String message) {
        Log.e("MomoSDK", message);
    }
}

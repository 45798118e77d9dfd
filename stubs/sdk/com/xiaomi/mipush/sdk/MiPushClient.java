// Stand-in for the Xiaomi MiPush SDK (not served by any registry): only the members BoxxCam calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * No MiPush service is on this machine: registering gets no reg id and no alias is confirmed.
 * What the app hands over is kept in the public fields; a test may set {@link #regId} or add to {@link #aliases}.
 */
public class MiPushClient {
    /** appId/appKey handed to registerPush, null until it is called. */
    public static String appId;
    public static String appKey;
    /** Reg id the service would hand out; null while no service has answered. */
    public static String regId;
    /** Aliases the service has confirmed (empty: none was). */
    public static final List<String> aliases = new ArrayList<>();
    /** Aliases the app asked for, in order. */
    public static final List<String> aliasRequests = new ArrayList<>();

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }

    /** getRegId: the reg id, or null before registration succeeded. */
    public static String h(Context context) {
        return regId;
    }

    /** getAllAlias: the aliases set for this device. */
    public static List<String> b(Context context) {
        return new ArrayList<>(aliases);
    }

    /** setAlias: asks the service to bind the alias; the answer would come to PushMessageReceiver.onCommandResult. */
    public static void b(Context context, String alias, String category) {
        aliasRequests.add(alias);
    }
}

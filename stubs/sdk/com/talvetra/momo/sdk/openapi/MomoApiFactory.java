// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Momo is not installed on this machine: isMomoInstalled answers false and sendRequest answers false.
 * What the app hands over is kept in the public fields. A test may set {@link #installed} to play an installed
 * Momo; then sendRequest answers whether the request's media object is complete. An answer of Momo reaches
 * handleIntent as the intent extras "momo_errcode" (int) and "momo_errmsg".
 */
public class MomoApiFactory {
    /** Whether the Momo app is installed. Only tests change it. */
    public static boolean installed;
    /** App key of the last API created (null: none). */
    public static String appKey;
    /** The last request handed to sendRequest, null before one was. */
    public static MomoSendRequest lastRequest;

    public static MomoApi createMomoApi(Context context, String appKey) {
        MomoApiFactory.appKey = appKey;
        return new Api();
    }

    private static class Api implements MomoApi {

        @Override
        public boolean isMomoInstalled() {
            return installed;
        }

        @Override
        public boolean sendRequest(Context context, MomoSendRequest request) {
            lastRequest = request;
            return installed && request != null && request.message != null
                    && request.message.mediaObject != null && request.message.mediaObject.checkArgs();
        }

        @Override
        public boolean handleIntent(Intent intent, MomoShareCallback callback) {
            if (intent == null || callback == null || !intent.hasExtra("momo_errcode")) {
                return false;
            }
            callback.onShareResult(new MomoShareResponse(intent.getIntExtra("momo_errcode", 0),
                    intent.getStringExtra("momo_errmsg")));
            return true;
        }
    }
}

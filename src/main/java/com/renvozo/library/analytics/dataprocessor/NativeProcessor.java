/*
 * Passes a public key and a payload to a native routine in the ana-sdk library, after reformatting
 * the key as PEM text.
 */
package com.renvozo.library.analytics.dataprocessor;

import android.content.Context;

public class NativeProcessor {
    static {
        // A failed load is only printed; later native calls then throw, and processWithPublicKey
        // catches that and returns null.
        try {
            System.loadLibrary("ana-sdk");
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }


    public static native byte[] nativeProcess(Context context, String appKey, int type, String requestId, String publicKey, byte[] data, int flag);

    // Wraps the key in PEM form (64 characters per line) and always passes flag 2 to the native side.
    public final byte[] processWithPublicKey(Context context, String appKey, int type, String requestId, String publicKey, byte[] data, int msgFlag) {
        try {
            StringBuilder keyBuilder = new StringBuilder("");
            keyBuilder.append("-----BEGIN PUBLIC KEY-----\n");

            int len = publicKey.length();
            int size = 64;
            // Splits the key into 64-character lines: a 150-character key gives lines of 64, 64
            // and 22 characters, and an empty key gives only the header and footer.
            for (int i = 0; i < len; i += size) {
                if (i + size > len) {
                    keyBuilder.append(publicKey.substring(i));
                    keyBuilder.append("\n");
                } else {
                    keyBuilder.append(publicKey.substring(i, i + size));
                    keyBuilder.append("\n");
                }
            }

            keyBuilder.append("-----END PUBLIC KEY-----\n");

            return nativeProcess(context, appKey, type, requestId, keyBuilder.toString(), data, 2);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return null;
    }
}

package com.renvozo.boxxcam.pull;

import android.util.Log;

/**
 * Makes the callback that follows a pull of {@link PullEngine}.
 */
public class PullDataSourceFactory {
    private static final String TAG = "PullEngine";

    public static PullEngine.PullCallback create() {
        return new PullEngine.PullCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "pull started");
            }

            @Override
            public void onError(PullEngine.PullErrorCodeEnum type) {
                Log.w(TAG, "pull failed: " + type);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "pull succeeded");
            }
        };
    }
}

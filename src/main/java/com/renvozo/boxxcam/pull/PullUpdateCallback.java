package com.renvozo.boxxcam.pull;

/**
 * Result of the update check of {@link CheckUpdateProcessor}.
 */
public interface PullUpdateCallback {
    void onNeedUpdate();

    void onNoUpdate();

    void onPullFailed();

    void onPullFinished();
}

// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): only the members BoxxCam uses.
package com.thin.downloadmanager;

/** Connect/read timeout of a download and how often a failed connection is tried again. */
public class DefaultRetryPolicy {
    int timeoutMs;
    final int maxNumRetries;
    final float backoffMultiplier;
    int retries;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /** Counts a retry and lengthens the timeout; false once the retries are used up. */
    boolean retry() {
        if (retries >= maxNumRetries) {
            return false;
        }
        retries++;
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        return true;
    }
}

// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): only the members BoxxCam uses.
package com.thin.downloadmanager;

import android.net.Uri;

/** What to download, where to, and whom to tell. */
public class DownloadRequest {
    public enum Priority {
        HIGH
    }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.HIGH;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1.0F);
    DownloadStatusListener listener;
    int id;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** Sets the priority. */
    public DownloadRequest a(Priority priority) {
        this.priority = priority;
        return this;
    }

    /** Sets the file the download is written to. */
    public DownloadRequest a(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    /** Sets the retry policy. */
    public DownloadRequest a(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Sets the listener. */
    public DownloadRequest a(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}

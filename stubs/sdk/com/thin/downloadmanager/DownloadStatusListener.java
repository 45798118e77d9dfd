// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): only the members BoxxCam uses.
package com.thin.downloadmanager;

/** Told about a download on the main thread. */
public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    /** errorCode: the HTTP status of an unsuccessful answer, or -1 when the connection or the file failed. */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long total, long current, int percent);
}

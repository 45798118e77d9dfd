/*
 * Logs each upload progress update and forwards the byte counts to the request's ResponseListener,
 * skipping the forward when no listener was given.
 */
package unnamed;

import com.renvozo.library.util.Debug.Debug;

class UploadProgressListener implements ByteProgressListener {

    final HttpManager client;

    final ResponseListener callback;

    UploadProgressListener(HttpManager httpManager, ResponseListener responseListener) {
        client = httpManager;
        callback = responseListener;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        Debug.debugWithTag("httpclient", "upload content length=" + currentBytes
                + " totalLength=" + totalBytes);
        if (callback != null) {
            callback.onProgress(currentBytes, totalBytes);
        }
    }
}

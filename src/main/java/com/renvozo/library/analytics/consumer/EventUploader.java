/*
 * Uploads stored analytics events to a configured URL on a background thread, started from
 * message-queue idle callbacks. An app state change records a pending type. On the next idle
 * callback, if uploads are enabled and networking is allowed, scheduleUpload uses that type, debug
 * mode, the time since the last upload and the stored event count to decide whether to start an
 * UploadThread. The thread reads, encodes and posts batches, retrying some replies once, and stops
 * on a failure or when no data is left. The outcome of the latest post is kept in lastResult and
 * makes scheduling stricter after server errors or empty replies.
 */
package com.renvozo.library.analytics.consumer;

import android.os.MessageQueue;
import android.support.annotation.NonNull;

import com.renvozo.library.analytics.sdk.config.UploadConfig;
import com.renvozo.library.analytics.sdk.content.SdkContext;
import com.renvozo.library.analytics.sdk.db.EventStorage;
import com.renvozo.library.analytics.sdk.logging.SdkLog;
import com.renvozo.library.analytics.sdk.network.HttpClient;
import com.renvozo.library.analytics.sdk.network.HttpClientFactory;
import com.renvozo.library.analytics.sdk.thread.TaskThread;
import com.renvozo.library.analytics.sdk.utils.NetworkUtils;

public class EventUploader implements MessageQueue.IdleHandler, com.renvozo.library.analytics.sdk.observer.AppStateObserver {
    private static final int MIN_MESSAGE_COUNT = 20;
    /**
     * 60000 ms; the fixed interval while lastResult holds the 5xx marker, otherwise the default
     * passed to getUploadInterval.
     */
    private static final int MIN_UPLOAD_INTERVAL = 60 * 1000;
    /**
     * In 5xx mode, a count-triggered upload starts only when the event count is a multiple of
     * this.
     */
    private static final int MSG_COUNT_FOR_5XX_TIMES = 10;
    private static final String TAG = "EventUploader";

    /**
     * Set while an upload thread runs; scheduleUpload returns early while it is non-null.
     */
    private Thread uploadThread;
    /**
     * -1 means nothing is pending; any other value is the app state type waiting for the next idle
     * callback.
     */
    private int pendingType = -1;
    /**
     * Starts at 0, so the first scheduling that is not forced sees a large elapsed time and
     * uploads.
     */
    private long lastUploadTime;
    private String lastResult = "T";
    /**
     * May be null; reportRequest checks it before each callback.
     */
    private final UploadRequestListener listener;

    public EventUploader(UploadRequestListener listener) {
        this.listener = listener;
        TaskThread.register(this);
    }

    /**
     * Reply "T" succeeds at once. "P", "F" or "H" get one retry: a retry "T" succeeds, a retry "P"
     * gives FAILED_AND_TRASH, and anything else fails. Any other first reply, including both
     * timeout markers from postRequest, fails with no retry. Every path records the outcome in
     * lastResult.
     */
    private POST_RESULT sendBatch(final SdkContext config, final byte[] batch) {
        String result = postRequest(config, batch);
        if ("T".equals(result)) {
            lastResult = "T";
            return POST_RESULT.SUCCEEDED;
        } else if ("P".equals(result)) {
            final String retry = postRequest(config, batch);
            if ("T".equals(retry)) {
                lastResult = "T";
                return POST_RESULT.SUCCEEDED;
            } else if ("P".equals(retry)) {
                lastResult = "P";
                return POST_RESULT.FAILED_AND_TRASH;
            }
            lastResult = retry;
            return POST_RESULT.FAILED;
        } else if ("F".equals(result) || "H".equals(result)) {
            final String retry = postRequest(config, batch);
            if ("T".equals(retry)) {
                lastResult = "T";
                return POST_RESULT.SUCCEEDED;
            } else if ("P".equals(retry)) {
                lastResult = "P";
                return POST_RESULT.FAILED_AND_TRASH;
            }
            lastResult = retry;
            return POST_RESULT.FAILED;
        }
        lastResult = result;
        return POST_RESULT.FAILED;
    }

    private void startUploadThread() {
        uploadThread = new UploadThread(System.currentTimeMillis());

        try {
            uploadThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            uploadThread = null;
        }
    }

    private class UploadThread extends Thread {
        private long startTime;

        UploadThread(long startTime) {
            uploadThread = this;
            this.startTime = startTime;
            setName("Teemo-EventUploader");
        }

        @Override
        public void run() {
            try {
                uploadPending(startTime);
                // Only reached when uploadPending returns without throwing, which includes
                // stopping after a FAILED batch.
                lastUploadTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that a thrown exception still lets a new thread start.
                uploadThread = null;
            }
        }
    }

    /**
     * Stops when the reader or the encoder returns null or empty data, or when a batch fails.
     * FAILED_AND_TRASH calls discard on the reader, then the loop reads the next batch.
     */
    private void uploadPending(long startTime) {
        final SdkContext config = SdkContext.getInstance();
        final UploadDataEncoder encoder = new UploadDataEncoder(config);
        final UploadDataReader batcher = new EventUploadDataReader(startTime, config);
        while (true) {
            final byte[] batch = batcher.read();
            if (batch == null || batch.length <= 0) {
                return;
            }
            SdkLog.info(TAG, "Teemo want upload data len:" + batch.length);
            final byte[] upload = encoder.encode(batch);
            if (upload == null || upload.length == 0) {
                return;
            }
            final POST_RESULT result = sendBatch(config, upload);
            if (result == POST_RESULT.FAILED) {
                return;
            } else if (result == POST_RESULT.FAILED_AND_TRASH) {
                batcher.discard();
            }
        }
    }

    /**
     * Reports the elapsed milliseconds since start for every post, whatever its outcome.
     */
    private void reportRequest(long start, @NonNull HttpClient.HttpResponse response) {
        if (listener != null) {
            listener.onRequestFinished(System.currentTimeMillis() - start, response);
        }
    }

    private String postRequest(final SdkContext config, final byte[] data) {
        final long start = System.currentTimeMillis();
        SdkLog.debug(TAG, "Post: request data len:" + data.length);
        String ingestService;
        ingestService = config.getUploadUrl();
        final HttpClient.HttpResponse response = HttpClientFactory.create(ingestService).post(ingestService, data);
        reportRequest(start, response);
        // These cases return the connection-timeout marker, which sendBatch neither retries nor
        // treats as 5xx mode.
        if (!response.isConnected() || response.getErrorCode() == 3) {
            SdkLog.error(TAG, "Post: connect timeout");
            return "CONNECTION_TIMEOUT";
        }
        // Integer division gives the status class, for example 503 / 100 = 5.
        final int code = response.getHttpCode() / 100;
        if (code == 5 || response.getErrorCode() == 4) {
            SdkLog.error(TAG, "Post: 5xx or read timeout");
            return "5XX_OR_RW_TIMEOUT";
        }
        final byte[] result = response.getBody();
        // An empty body counts as 5xx, so it also switches scheduling into 5xx mode.
        if (result == null || result.length == 0) {
            SdkLog.error(TAG, "Post: http response data is null or empty. http-code:" + response.getHttpCode());
            return "5XX_OR_RW_TIMEOUT";
        }
        // Decoded with the platform default charset; sendBatch compares the text with "T", "P",
        // "F" and "H".
        String r = new String(result);
        SdkLog.info(TAG, "Post: http response code:%s result:%s", response.getHttpCode(), r);
        return r;
    }

    private void scheduleUpload(int type) {
        if (uploadThread != null) {
            return;
        }
        final boolean is5XX = "5XX_OR_RW_TIMEOUT".equals(lastResult);
        // Types 101 and 102 always start an upload; 103 does only outside 5xx mode.
        if (type == 101 || type == 102 || (type == 103 && !is5XX)) {
            SdkLog.debug(TAG, "Start upload with type:" + type);
            startUploadThread();
            return;
        }
        final SdkContext config = SdkContext.getInstance();
        if (config.isImmediateDebugMode() && !is5XX) {
            SdkLog.debug(TAG, "Start upload in immediateDebugMode");
        } else {
            final UploadConfig uploadConfig = config.getUploadConfig();
            int minUploadTime = MIN_UPLOAD_INTERVAL;
            if (!is5XX) {
                minUploadTime = uploadConfig.getUploadInterval(MIN_UPLOAD_INTERVAL);
            }
            // Example: outside 5xx mode with a 60000 ms interval, 70000 ms elapsed skips the count
            // check and uploads by time.
            final long currentUploadTime = System.currentTimeMillis() - lastUploadTime;
            if (currentUploadTime <= minUploadTime) {
                int minMessageCount = uploadConfig.getUploadCount(MIN_MESSAGE_COUNT);
                final String selection = "event_type NOT IN(?,?)";
                // Events with type -101 or -102 are left out of the count.
                final String[] selectionArgs = new String[]{String.valueOf(-101), String.valueOf(-102)};
                final long count = EventStorage.count(config.getContext(), selection, selectionArgs);
                if (count >= minMessageCount) {
                    if (!is5XX) {
                        SdkLog.debug(TAG, "Start upload with size:[%s, %s]", count, minMessageCount);
                    } else if (count % MSG_COUNT_FOR_5XX_TIMES == 0) {
                        SdkLog.debug(TAG, "Start upload for 5xx strategy with size:[%s, %s]", count, minMessageCount);
                    } else {
                        return;
                    }
                    startUploadThread();
                }
                return;
            } else {
                SdkLog.debug(TAG, "Start upload with time:[%s, %s]", currentUploadTime, minUploadTime);
            }
        }
        // Reached in immediate debug mode, or when the interval has passed.
        startUploadThread();
    }

    @Override
    public boolean queueIdle() {
        if (pendingType != -1) {
            final SdkContext config = SdkContext.getInstance();
            if (!config.isUploadDisabled() && NetworkUtils.canNetworking(config, TAG)) {
                scheduleUpload(pendingType);
            }
        }
        // Reset even when no upload started, so a request that is skipped or declined is dropped
        // until the next state change.
        pendingType = -1;
        // Returning true keeps this handler registered for later idle callbacks.
        return true;
    }

    @Override
    public void onAppStateChanged(int type) {
        // A pending 101 or 102 is not overwritten by later types until queueIdle clears it.
        if (pendingType != 101 && pendingType != 102) {
            pendingType = type;
        }
    }

    private enum POST_RESULT {
        SUCCEEDED,
        FAILED,
        FAILED_AND_TRASH
    }
}

// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): only the members BoxxCam uses.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads over HTTP on a pool of background threads, writes each request's destination file, and tells its
 * listener about progress, completion and failure on the main thread.
 */
public class ThinDownloadManager {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final AtomicInteger nextSequence = new AtomicInteger();

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    /** Queues a request; returns its download id. */
    public int a(DownloadRequest request) {
        request.id = nextId.getAndIncrement();
        requests.put(request.id, request);
        executor.execute(new Task(request));
        return request.id;
    }

    /** Cancels the download with this id; returns 1 if it was queued or running, else 0. */
    public int cancel(int id) {
        DownloadRequest request = requests.remove(id);
        if (request == null) {
            return 0;
        }
        request.cancelled = true;
        return 1;
    }

    /** Cancels all downloads. */
    public void a() {
        for (Integer id : requests.keySet()) {
            cancel(id);
        }
    }

    /** Releases the worker threads; the manager takes no more requests. */
    public void b() {
        a();
        executor.shutdownNow();
    }

    private class Task implements Runnable, Comparable<Task> {
        final DownloadRequest request;
        final int sequence = nextSequence.getAndIncrement();

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
            return byPriority != 0 ? byPriority : sequence - other.sequence;
        }

        @Override
        public void run() {
            while (!request.cancelled) {
                try {
                    download();
                    return;
                } catch (HttpStatusException e) {
                    fail(e.status, e.getMessage());
                    return;
                } catch (IOException e) {
                    if (!request.retryPolicy.retry()) {
                        fail(-1, String.valueOf(e));
                        return;
                    }
                }
            }
        }

        private void download() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(request.retryPolicy.timeoutMs);
            connection.setReadTimeout(request.retryPolicy.timeoutMs);
            try {
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new HttpStatusException(status, "HTTP " + status + " " + connection.getResponseMessage());
                }
                long total = connection.getContentLengthLong();
                File file = new File(request.destinationUri.getPath());
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                long current = 0;
                int lastPercent = -1;
                long lastReported = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, false);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (request.cancelled) {
                            return;
                        }
                        out.write(buffer, 0, count);
                        current += count;
                        int percent = total > 0 ? (int) (current * 100 / total) : -1;
                        if (total > 0 ? percent != lastPercent : current - lastReported >= 65536) {
                            lastPercent = percent;
                            lastReported = current;
                            progress(total, current, percent);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (total > 0 && current < total) {
                    throw new IOException("connection closed after " + current + " of " + total + " bytes");
                }
                complete();
            } finally {
                connection.disconnect();
            }
        }

        private void progress(final long total, final long current, final int percent) {
            final DownloadStatusListener listener = request.listener;
            if (listener == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!request.cancelled) {
                        listener.onProgress(request.id, total, current, percent);
                    }
                }
            });
        }

        private void complete() {
            requests.remove(request.id);
            final DownloadStatusListener listener = request.listener;
            if (listener == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(request.id);
                }
            });
        }

        private void fail(final int errorCode, final String errorMessage) {
            requests.remove(request.id);
            final DownloadStatusListener listener = request.listener;
            if (listener == null || request.cancelled) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(request.id, errorCode, errorMessage);
                }
            });
        }
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}

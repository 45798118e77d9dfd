/*
 * Downloads one URL over HTTP into a file under DownLoadService's download directory and shows
 * progress in a system notification. The constructor posts the notification right away. run
 * streams the response to disk and refreshes the progress bar at most about twice a second. Its
 * finally block always removes the notification, calls the listener once and sends a completion
 * broadcast, whether or not the transfer succeeded. Tasks compare equal by URL alone.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;

import com.renvozo.boxxcam.service.DownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownloadTask implements Runnable {
    /** 文件下载接口地址 */
    public String url;
    /** 保存文件路径 */
    public String filePath;
    /** 已经下载了多少 */
    public long downloadedBytes = 0;
    /** 下载文件的总字节数 */
    public long totalBytes;
    /** 下载状态 */
    public int state = 0;

    public final static int STATE_CANCELED = 3;
    public final static int STATE_PAUSED = 2;
    public final static int STATE_RUNNING = 1;
    public final static int STATE_WAITING = 0;

    private Context context;
    public int notificationId = -1;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private DownloadListener2 listener;

    public DownloadTask(Context context, String downloadUrl, String title, DownloadListener2 listener) {
        url = downloadUrl;
        this.context = context;
        this.listener = listener;
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(title).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText("").setProgress(0, 0, false);

        // Each task gets its id from DownLoadService.nextId(), so it updates and removes only its
        // own notification.
        notificationId = DownLoadService.nextId();
        Notification notification = notificationBuilder.build();
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void run() {
        state = STATE_RUNNING;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL mURL = new URL(url);
            urlConnection = (HttpURLConnection) mURL.openConnection();
            // Only a 200 response is read. For any other code nothing is written, and the finally
            // block still reports the task, with result 1, because totalBytes stays 0.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String contentFilename = urlConnection.getHeaderField("Content-Disposition");
                totalBytes = urlConnection.getContentLength();

                if (TextUtils.isEmpty(filePath)) {
                    if (contentFilename != null) {
                        // For the header attachment; filename="a.apk" the index is 12, so the
                        // substring runs from 22, just past the opening quote, to one character
                        // before the end, which drops the closing quote and gives a.apk. An index
                        // of 0, or a header without filename=, leaves filePath unchanged.
                        int filePathIndex = contentFilename.indexOf("filename=");
                        if (filePathIndex > 0) {
                            filePath = new File(contentFilename.substring(filePathIndex + 9 + 1, contentFilename.length() - 1)).getName();
                        }
                    } else {
                        // Without the header the last URL segment is used: a URL ending in
                        // /files/app.apk yields app.apk.
                        filePath = url.substring(
                                url.lastIndexOf("/") + 1, url.length());
                    }
                }
                updateProgress();

                // filePath becomes the download directory plus a yyMMdd_HHmmss timestamp, an
                // underscore and the chosen name. The same name downloaded in different seconds
                // therefore lands in separate files, and the broadcast reports this full path.
                filePath = DownLoadService.getDownloadDir() + File.separator + new SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + filePath;
                outputStream = new FileOutputStream(new File(filePath));

                int bufferSize = 2048;

                inputStream = urlConnection.getInputStream();
                int readSize;
                byte[] buffer = new byte[bufferSize];
                long beginSeg = System.currentTimeMillis();
                while ((readSize = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readSize);
                    downloadedBytes += readSize;
                    long nowTime = System.currentTimeMillis();
                    long costTime = nowTime - beginSeg;

                    // The notification is refreshed only after more than 500 ms since the last
                    // refresh, not for every 2048-byte chunk.
                    if (costTime > 500) {
                        beginSeg = nowTime;
                        updateProgress();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged here; the finally block still runs and the broadcast's
            // result marks the outcome.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);

            if (listener != null) {
                listener.onComplete(url);
                // Clearing the listener means onComplete fires at most once, even if run is called
                // again.
                listener = null;
            }
            sendCompletionBroadcast();
        }
    }

    public void pause() {
        this.state = STATE_PAUSED;
    }

    public void cancel() {
        // Only a task that is still waiting has its notification removed here; for a running task,
        // run's finally block removes it.
        if (this.state == STATE_WAITING) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
        this.state = STATE_CANCELED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadTask that = (DownloadTask) o;
        // Equality and hashCode use only url, so two tasks for the same URL count as duplicates
        // whatever their path or progress.
        return url.equals(that.url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    private void updateProgress() {
        // Float division avoids long integer division, which would give 0 until the end: 512 of
        // 2048 bytes gives 0.25 × 100 = 25 percent.
        notificationBuilder.setProgress(100, (int) (((downloadedBytes / 1.0f) / totalBytes) * 100), false);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void sendCompletionBroadcast() {
        int result = 1;
        // Result 0 needs a known length with every byte received. A length of 0 or -1
        // (getContentLength gives -1 when no length is sent), a short read or a non-200 response
        // all give 1.
        if (totalBytes != 0 && totalBytes == downloadedBytes) {
            result = 0;
        }
        Intent intent = new Intent();
        intent.setAction("com.renvozo.action.DOWNLOAD_COMPLETE");
        intent.putExtra("URL", url);
        intent.putExtra("FILE_PATH", filePath);
        intent.putExtra("RESULT", result);
        context.sendBroadcast(intent);
    }
}

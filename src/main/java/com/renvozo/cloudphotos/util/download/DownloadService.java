/*
 * Runs photo downloads as a started service, at most two at a time, and saves each file under
 * DCIM/Camera. onStartCommand passes commands as messages to a handler on a dedicated thread.
 * handleCommand turns intent extras into ready items loaded from the database and queues them, and
 * dispatchQueue moves them to the active list and starts one HTTP GET per item. The static queues,
 * the id-to-request map and the completed count outlive any one service instance. The command
 * path, the download callbacks and the EventBus handlers all share them. State changes post
 * ReadyDownloadItem events and update the shared waiting count, and stopAllDownloads marks
 * unfinished items and saves them through DBHelperUpload.
 */
package com.renvozo.cloudphotos.util.download;

import android.app.Service;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.ClearEvent;
import com.renvozo.cloudphotos.event.DownloadStateEvent;
import com.renvozo.cloudphotos.event.NetworkLostEvent;
import com.renvozo.cloudphotos.event.TaskCancelEvent;
import unnamed.BackgroundRunner;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;
import android.support.v4.util.ArrayMap;

public class DownloadService extends Service {
    /**
     * Items waiting to start, front first; handleCommand can insert at the head to jump the queue.
     */
    private static List<ReadyDownloadItem> pendingItems = new ArrayList<>();
    /**
     * Items whose request has been started; dispatchQueue only adds while it holds fewer than two.
     */
    private static List<ReadyDownloadItem> activeItems = new ArrayList<>();
    /**
     * Read and reset by notifyAllCompleteIfNeeded to report how many downloads finished.
     */
    static int completedCount = 0;
    /**
     * RequestHandle for each item id, used to cancel a running request; an empty map means no
     * request is running.
     */
    static ArrayMap<Long, RequestHandle> activeTasks = new ArrayMap<>();

    private Looper looper;
    private DownloadHandler handler;
    /**
     * Whether the network was Wi-Fi at the latest onStartCommand.
     */
    private boolean wifiOnly;
    /**
     * Set by stopAllDownloads and cleared on each onStartCommand; read by isDownloadAllowed.
     */
    private boolean stopped;
    private long lastPostTime = 0;
    /**
     * Uses the EXIF date layout; its time zone is fixed to GMT+08:00 in onCreate.
     */
    private SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    private void updateCount(int count) {
        UploadManager.setWaitingCount(count);
    }

    /**
     * Only one branch runs, checked in this order: a single id, all ready items, a count of the
     * most recent items, or the items waiting for Wi-Fi.
     */
    final void handleCommand(Intent intent) {
        if (intent.hasExtra("downloadId")) {
            long downloadId = intent.getLongExtra("downloadId", -1);
            // An id of -1, the default used when reading the extra, is ignored.
            if (downloadId != -1) {
                ReadyDownloadItem item = DBHelperUpload.getReadyDownloadItem(downloadId);

                // 已经存在不重复下载
                if (item != null && (pendingItems.isEmpty() || !pendingItems.contains(item))) {
                    // Inserting at index 0 makes this item the next one dispatchQueue starts.
                    pendingItems.add(0, item);
                    dispatchQueue();
                }
            }
        } else if (intent.hasExtra("startAll")) {
            List<ReadyDownloadItem> downloads = DBHelperUpload.getAllReadyDownloadItem();
            if (!downloads.isEmpty()) {
                // Every item's status is reset to 0 and saved before queueing, and the pending
                // queue is replaced rather than appended to.
                for (ReadyDownloadItem item : downloads) {
                    item.setStatus(0);
                }
                DBHelperUpload.updateReadyDownloadItems(downloads);
                pendingItems.clear();
                pendingItems.addAll(downloads);
                dispatchQueue();
            }
        } else if (intent.hasExtra("startUploadItemsSize")) {
            List<ReadyDownloadItem> downloads = DBHelperUpload.getMostRecentDownloadItems(
                    intent.getIntExtra("startUploadItemsSize", 0));
            if (!downloads.isEmpty()) {
                // Appended without the duplicate check used for a single id.
                pendingItems.addAll(downloads);
                dispatchQueue();
            }
        } else if (intent.hasExtra("startWatiWifiItems")) {
            List<ReadyDownloadItem> downloads = DBHelperUpload.getAllWaitWifiDownloadItems();
            if (!downloads.isEmpty()) {
                for (ReadyDownloadItem item : downloads) {
                    item.setStatus(0);
                }
                DBHelperUpload.updateReadyDownloadItems(downloads);
                EventBus.getDefault().post(new DownloadStateEvent(13));
                pendingItems.addAll(downloads);
                dispatchQueue();
            }
        }
    }

    private void startDownload(ReadyDownloadItem item) {
        // Status 1 is set and broadcast before any network work starts.
        item.setStatus(1);
        postItemUpdate(item);

        // A path is chosen once and saved with the item, so a restarted item writes to the same
        // file.
        if (TextUtils.isEmpty(item.getPath())) {
            String path = item.getLocalFilename();
            if (TextUtils.isEmpty(path)) {
                path = DownloadStarter.getFileNameFromPath(item.getUrl());
            }

            path = uniqueFilePath(path);
            item.setPath(path);
            DBHelperUpload.updateReadyDownloadItem(item);
        }

        DownloadCallback callback = new DownloadCallback(this, new File(item.getPath()), item);
        // The handle is stored under the item id so the cancel and stop paths can abort it.
        RequestHandle task = new AsyncHttpClient().get(getApplicationContext(), item.getUrl(), callback);
        activeTasks.put(item.getId(), task);
    }

    final void writeExifDate(File file) {
        // Only paths ending in "jpg" (case-sensitive) get both EXIF date tags set to the current
        // time; a read or write failure is printed and the file is left as it is.
        if (file.getAbsolutePath().endsWith("jpg")) {
            try {
                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                String current = exifDateFormat.format(new Date());
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, current);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, current);
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void scanMediaFile(String path) {
        // Asks the media scanner to index the file so galleries can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

    private String uniqueFilePath(String path) {
        File cameraDir = getCameraDir();
        File file = new File(cameraDir, path);
        // Keeps adding a random letter until no file of that name exists in DCIM/Camera; e.g. a
        // taken "img.jpg" becomes "imgk.jpg", then possibly "imgkp.jpg".
        while (file.exists()) {
            path = appendRandomLetter(path);
            file = new File(cameraDir, path);
        }
        return file.getAbsolutePath();
    }

    final void removeTask(ReadyDownloadItem item) {
        // Publishes the count one below the current sizes, because the finished item is still in
        // activeItems at this point.
        decrementTaskCount();
        postItemUpdate(item);
        activeTasks.remove(item.getId());
        activeItems.remove(item);
        checkQueueState();
    }

    private String appendRandomLetter(String fileName) {
        if (fileName.indexOf('.') < 0) {
            return fileName + randomLetter();
        }
        // String.replace changes every dot, so "a.b.jpg" becomes "ax.bx.jpg" with the same letter
        // x.
        return fileName.replace(".", new String(randomLetter() + "."));
    }

    private void updateTaskCount() {
        UploadManager.setWaitingCount(pendingItems.size() + activeItems.size());
    }

    private void postItemUpdate(ReadyDownloadItem item) {
        // Posts a new object built from item instead of item itself.
        ReadyDownloadItem copy = new ReadyDownloadItem(item);
        EventBus.getDefault().post(copy);
    }

    private void decrementTaskCount() {
        UploadManager.setWaitingCount(pendingItems.size() + activeItems.size() - 1);
    }

    final void postProgressThrottled(ReadyDownloadItem progress) {
        // Drops progress posts that come within 50 ms of the last one sent; e.g. posts at 0, 30
        // and 60 ms send only the first and the third.
        if (System.currentTimeMillis() - lastPostTime > 50L) {
            lastPostTime = System.currentTimeMillis();
            ReadyDownloadItem copy = new ReadyDownloadItem(progress);
            EventBus.getDefault().post(copy);
        }
    }

    final void dispatchQueue() {
        updateTaskCount();
        postEmptyStatus();
        // Caps active downloads at two; e.g. with one active and three pending, one more starts
        // and two stay pending.
        while (activeItems.size() < 2 && pendingItems.size() > 0) {
            Debug.warning("startProcessDownloadWithTaskLimit + currentTast "
                    + activeItems.size() + " downloadItems size"
                    + pendingItems.size());
            ReadyDownloadItem item = pendingItems.remove(0);
            // Keeps activeItems free of a second entry when the same item was queued again.
            if (!activeItems.contains(item)) {
                activeItems.add(item);
            }
            startDownload(item);
        }
    }

    private void checkQueueState() {
        // 1. 完成也要发出状态更新
        // 2. 再次启动下载
        // 3. 所有任务都完成
        postEmptyStatus();
        // With work still pending, message 1001 goes to the handler; with nothing pending and no
        // running request, message 1002 is sent instead.
        if (pendingItems.size() > 0) {
            updateTaskCount();
            handler.obtainMessage(1001).sendToTarget();
        } else if (activeTasks.isEmpty()) {
            handler.obtainMessage(1002).sendToTarget();
        }
    }

    private void stopAllDownloads() {
        // Nothing is queued or running, so there is nothing to stop.
        if (activeItems.isEmpty() && pendingItems.isEmpty()) {
            return;
        }

        stopped = true;

        updateCount(0);

        EventBus.getDefault().post(new ReadyDownloadItem());

        CacheUtil.setDownloading(true);

        // 待下载的任务全部放回数据库
        if (!pendingItems.isEmpty()) {
            for (ReadyDownloadItem item : pendingItems) {
                item.setStatus(3);
            }
            DBHelperUpload.updateReadyDownloadItems(pendingItems);
            pendingItems.clear();
        }

        // 取消活动的和未完成的下载
        if (!activeTasks.isEmpty()) {
            // Cancels every running request, then drops the handles.
            for (int i = 0, size = activeTasks.size(); i < size; i++) {
                activeTasks.valueAt(i).cancel(true);
            }
            activeTasks.clear();
        }

        // 活动的任务全部放回数据库
        if (!activeItems.isEmpty()) {
            for (ReadyDownloadItem item : activeItems) {
                item.setStatus(3);
            }
            DBHelperUpload.updateReadyDownloadItems(activeItems);
            activeItems.clear();
        }

        EventBus.getDefault().post(new DownloadStateEvent(15));

        // MediaScanTask runs through BackgroundRunner instead of on this thread.
        BackgroundRunner.runInBackground(new MediaScanTask(this));
    }

    final void notifyAllCompleteIfNeeded() {
        // The toast shows the count only once every request has ended, and the count then restarts
        // at zero.
        if (completedCount > 0 && activeTasks.isEmpty()) {
            ToastUtil.show(getString(R.string.cloudphotos_download_complete_count, completedCount));
            completedCount = 0;
        }
    }

    private void postEmptyStatus() {
        EventBus.getDefault().post(new ReadyDownloadItem());
    }

    /**
     * Case by case: no network gives true; Wi-Fi gives false; any other network gives wifiOnly, or
     * true once stopped is set.
     */
    final boolean isDownloadAllowed() {
        boolean allowed = true;

        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if (NetworkStateUtils.isWifi(getApplicationContext())) {
                allowed = false;
            } else {
                if (!stopped) {
                    allowed = wifiOnly;
                }
            }
        }

        return allowed;
    }

    private char randomLetter() {
        // Returns one of the 26 lowercase letters a to z.
        Random random = new Random();
        int i = random.nextInt(26);
        return (char) ('a' + i);
    }

    final File getCameraDir() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(pictures, "Camera");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering lets the onEventBackgroundThread methods receive ClearEvent, TaskCancelEvent
        // and NetworkLostEvent on EventBus's background thread.
        EventBus.getDefault().register(this);

        exifDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        // Command messages are handled on this thread's looper instead of the main thread.
        HandlerThread thread = new HandlerThread("downloadThread");
        thread.start();
        looper = thread.getLooper();
        handler = new DownloadHandler(this, looper);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops all queued and running downloads without saving them to the database, unlike
     * stopAllDownloads, then resets the count and sends message 1002.
     */
    public void onEventBackgroundThread(ClearEvent event) {
        if (activeTasks.isEmpty() && pendingItems.isEmpty()) {
            return;
        }

        // 取消所有等待中的任务
        pendingItems.clear();

        // 清空活动任务列表
        activeItems.clear();

        // 取消所有的活动下载
        if (!activeTasks.isEmpty()) {
            for (int i = 0, size = activeTasks.size(); i < size; i++) {
                activeTasks.valueAt(i).cancel(true);
            }
        }

        // 清空任务缓存
        activeTasks.clear();

        updateCount(0);

        EventBus.getDefault().post(new ReadyDownloadItem());

        handler.obtainMessage(1002).sendToTarget();
    }

    public void onEventBackgroundThread(TaskCancelEvent event) {
        // Only type 1 cancels are handled here; an id of 0 only updates the count and posts an
        // empty item.
        if (event.getType() != 1) {
            return;
        }

        decrementTaskCount();

        EventBus.getDefault().post(new ReadyDownloadItem());

        long id = event.getId();
        if (id != 0) {
            if (activeTasks.containsKey(id)) {
                // A running item's request is only cancelled here; the lists are left as they are.
                activeTasks.get(id).cancel(true);
            } else if (!pendingItems.isEmpty()) {
                for (Iterator<ReadyDownloadItem> iterator = pendingItems.iterator(); iterator
                        .hasNext(); ) {
                    if (iterator.next().getId().longValue() == id) {
                        iterator.remove();
                        break;
                    }
                }
                // Runs after the pending item with that id is removed, and also when no pending
                // item matched.
                checkQueueState();
            }
        }
    }

    public void onEventBackgroundThread(NetworkLostEvent event) {
        // Stops everything only when isDownloadAllowed returns true for the current network.
        if (isDownloadAllowed()) {
            stopAllDownloads();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both flags are refreshed on every start command, so a new command clears an earlier
        // stop.
        wifiOnly = NetworkStateUtils.isWifi(getApplicationContext());
        stopped = false;

        if (intent.hasExtra("check_current_task")) {
            // A status query: event 16 is posted only when nothing is pending, active or running;
            // otherwise nothing is posted.
            if (activeItems.isEmpty() && pendingItems.isEmpty() && activeTasks.isEmpty()) {
                EventBus.getDefault().post(
                        new DownloadStateEvent(16));
            }
        } else {
            // Any other intent goes to the handler thread as message 1003, carrying the intent.
            Message message = handler.obtainMessage();
            message.what = 1003;
            message.obj = intent;
            handler.sendMessage(message);
        }

        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // start intents are pending.
        return START_NOT_STICKY;
    }
}

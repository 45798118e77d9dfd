package com.renvozo.cloudphotos.galleryUtil.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.ClearEvent;
import com.renvozo.cloudphotos.galleryEvent.DownloadItemIdEvent;
import com.renvozo.cloudphotos.galleryEvent.DownloadStateEvent;
import com.renvozo.cloudphotos.galleryEvent.UploadItemIdEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.DownloadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 云相册原图下载: 数据库里的下载任务排队, 同时下载两个, 存到 DCIM/Camera;
 * 进度和结果以 ReadyDownloadItem 发给任务列表, 断网时暂停并等 wifi 恢复
 */
public class DownloadService extends Service {
    private static final List<ReadyDownloadItem> pendingItems = new ArrayList<>();
    private static final ArrayMap<Long, RequestHandle> activeTasks = new ArrayMap<>();
    private static int completedCount = 0;
    private Handler handler;
    private long lastPostTime = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("downloadThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent.hasExtra("check_current_task")) {
            // 进程被杀后留下的任务: 列表询问是否继续
            if (activeTasks.isEmpty() && pendingItems.isEmpty()) {
                EventBus.getDefault().post(new DownloadStateEvent(true));
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleCommand(intent);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void handleCommand(Intent intent) {
        List<ReadyDownloadItem> items = new ArrayList<>();
        if (intent.hasExtra("downloadId")) {
            ReadyDownloadItem item = DBHelperUpload.getReadyDownloadItem(intent.getLongExtra("downloadId", -1));
            if (item != null) {
                items.add(item);
            }
        } else if (intent.hasExtra("recent_added")) {
            items = DBHelperUpload.getAllReadyDownloadItem(intent.getIntExtra("recent_added", 0));
            Collections.reverse(items);
        } else {
            for (ReadyDownloadItem item : DBHelperUpload.getAllReadyDownloadItem()) {
                if (item.getStatus() == ReadyDownloadItem.STATUS_WAITING || item.getStatus() == ReadyDownloadItem.STATUS_DOWNLOADING) {
                    items.add(item);
                }
            }
        }
        for (ReadyDownloadItem item : items) {
            if (!activeTasks.containsKey(item.getId()) && pendingIndex(item.getId()) < 0) {
                pendingItems.add(item);
            }
        }
        dispatchQueue();
    }

    private int pendingIndex(long id) {
        for (int i = 0; i < pendingItems.size(); i++) {
            if (pendingItems.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private void dispatchQueue() {
        UploadManager.setWaitingCount(pendingItems.size() + activeTasks.size());
        while (activeTasks.size() < 2 && !pendingItems.isEmpty()) {
            startDownload(pendingItems.remove(0));
        }
        if (activeTasks.isEmpty()) {
            if (completedCount > 0) {
                ToastUtil.show(getString(R.string.cloudphotos_download_complete_count, completedCount));
                completedCount = 0;
            }
            stopSelf();
        }
    }

    private void startDownload(ReadyDownloadItem item) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        String name = TextUtils.isEmpty(item.getAlbumName()) ? DownloadStarter.getFileNameFromPath(item.getUrl()) : item.getAlbumName();
        File file = new File(dir, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, i + "_" + name);
        }
        item.setPath(file.getAbsolutePath());
        item.setStatus(ReadyDownloadItem.STATUS_DOWNLOADING);
        DBHelperUpload.updateReadyDownloadItem(item);
        post(item);
        activeTasks.put(item.getId(), new AsyncHttpClient().get(getApplicationContext(), item.getUrl(), new Callback(file, item)));
    }

    private void post(ReadyDownloadItem item) {
        lastPostTime = System.currentTimeMillis();
        EventBus.getDefault().post(new ReadyDownloadItem(item));
    }

    /** 一个任务结束: 断网时其余任务暂停并等 wifi, 否则接着下载 */
    private void finish(ReadyDownloadItem item) {
        activeTasks.remove(item.getId());
        if (!NetworkStateUtils.isNetworkAvailable(getApplicationContext()) && !pendingItems.isEmpty()) {
            for (ReadyDownloadItem pending : pendingItems) {
                pending.setStatus(ReadyDownloadItem.STATUS_STOP);
            }
            DBHelperUpload.updateReadyDownloadItems(pendingItems);
            pendingItems.clear();
        }
        if (item.getStatus() == ReadyDownloadItem.STATUS_STOP) {
            startService(new Intent(this, ListenDownWifiService.class));
        }
        EventBus.getDefault().post(new ReadyDownloadItem());
        dispatchQueue();
    }

    private void cancel(final long id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RequestHandle task = activeTasks.get(id);
                int index = pendingIndex(id);
                if (task != null) {
                    task.cancel(true);
                } else if (index >= 0) {
                    pendingItems.remove(index);
                    dispatchQueue();
                }
            }
        });
    }

    /** 暂停单个任务 */
    public void onEventBackgroundThread(UploadItemIdEvent event) {
        cancel(event.getReadyItemId());
    }

    /** 删除单个任务 */
    public void onEventBackgroundThread(DownloadItemIdEvent event) {
        cancel(event.getDownloadItemId());
    }

    /** 全部暂停 */
    public void onEventBackgroundThread(ClearEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingItems.clear();
                for (int i = 0; i < activeTasks.size(); i++) {
                    activeTasks.valueAt(i).cancel(true);
                }
                dispatchQueue();
            }
        });
    }

    private final class Callback extends FileAsyncHttpResponseHandler {
        private final ReadyDownloadItem item;

        Callback(File file, ReadyDownloadItem item) {
            super(file);
            this.item = item;
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            if (totalSize > 0 && System.currentTimeMillis() - lastPostTime > 100) {
                item.setProgress(bytesWritten * 100.0 / totalSize);
                post(item);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            item.setStatus(ReadyDownloadItem.STATUS_SUCCESS);
            item.setProgress(100.0);
            DBHelperUpload.deleteReadyDownloadItemById(item.getId());
            DownloadItem done = new DownloadItem(item);
            done.setTime(System.currentTimeMillis());
            DBHelperUpload.insertDownloadItem(done);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            completedCount++;
            post(item);
            finish(item);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            file.delete();
            if (statusCode == 404) {
                item.setStatus(ReadyDownloadItem.STATUS_NOT_EXIST);
            } else if (!NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
                item.setStatus(ReadyDownloadItem.STATUS_STOP);
            } else {
                item.setStatus(ReadyDownloadItem.STATUS_FAILURE);
            }
            DBHelperUpload.updateReadyDownloadItem(item);
            post(item);
            finish(item);
        }

        @Override
        public void onCancel() {
            getTargetFile().delete();
            activeTasks.remove(item.getId());
            dispatchQueue();
        }
    }
}

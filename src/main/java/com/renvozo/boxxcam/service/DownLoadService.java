package com.renvozo.boxxcam.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.renvozo.boxxcam.app.BoxxCam;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadTask;
import unnamed.DownloadListener2;

/**
 * 下载service
 */
public class DownLoadService extends Service implements DownloadListener2 {

    private static int idCounter = 1;

    public static int nextId() {
        return idCounter++;
    }

    //执行下载任务的线程池
    private ThreadPoolExecutor executor;
    //等待执行的任务队列
    private BlockingQueue<Runnable> taskQueue;
    //所有任务
    private Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化任务队列
        taskQueue = new LinkedBlockingQueue<Runnable>();
        //初始化线程池，最小下载任务数1，最大下载任务数5
        executor = new ThreadPoolExecutor(1, 5, 30, TimeUnit.MINUTES, taskQueue);

        initialize();
    }

    private void initialize() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //根据需要进行操作
        if (intent == null) {
        } else if (intent.getIntExtra(KEY_OPERATION, -1) == -1) {
        } else {
            switch (intent.getIntExtra(KEY_OPERATION, -1)) {
                case OPERATION_ENQUEUE:
                    enqueueDownload(getApplicationContext(),
                            intent.getStringExtra(KEY_URL),
                            intent.getStringExtra(KEY_TITLE));
                    break;
                case OPERATION_CANCEL:
                    cancelDownload(intent.getStringExtra(KEY_URL));
                    break;
                case OPERATION_PAUSE:
                    pauseDownload(intent.getStringExtra(KEY_URL));
                    break;
                case OPERATION_RESUME:
                    resumeDownload(intent.getStringExtra(KEY_URL));
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消线程池中的任务，并返回还未执行的任务
        //暂时还未使用到这个List
        if (executor != null) discardPendingTasks(executor.shutdownNow());
    }

    private void discardPendingTasks(List<Runnable> runnables) {

    }

    private static final String KEY_OPERATION = "OPERATION";
    private static final int OPERATION_ENQUEUE = 0;
    private static final int OPERATION_PAUSE = 1;
    private static final int OPERATION_RESUME = 2;
    private static final int OPERATION_CANCEL = 3;
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_URL = "URL";

    public static void startDownload(String url, String title) {
        Intent intent = new Intent(BoxxCam.getInstance(), DownLoadService.class);
        intent.putExtra(KEY_OPERATION, OPERATION_ENQUEUE);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        BoxxCam.getInstance().startService(intent);
    }

    public static String getDownloadDir() {
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + File.separator + "BoXxCAM";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }

    private void enqueueDownload(Context context, String url, String title) {
        if (TextUtils.isEmpty(url))
            return;
        if (executor == null)
            return;
        if (tasks.containsKey(url))
            return;
        DownloadTask downloadTask = new DownloadTask(context, url, title, this);
        executor.execute(downloadTask);
        tasks.put(url, downloadTask);
    }

    private void pauseDownload(String url) {
        if (TextUtils.isEmpty(url))
            return;
        if (tasks.containsKey(url)) {
            tasks.get(url).pause();
        }
    }

    private void resumeDownload(String url) {
        if (TextUtils.isEmpty(url))
            return;
        if (tasks.containsKey(url)) {
            DownloadTask downloadTask = tasks.get(url);
            if (downloadTask.state == 0) {
            } else if (downloadTask.state == 1) {
            } else if (downloadTask.state == 2) {
                // 仅暂停状态的任务会重新加入线程池
                downloadTask.state = 0;
                executor.execute(downloadTask);
            }
        }
    }

    @Override
    public void onComplete(String url) {
        cancelDownload(url);
    }

    private void cancelDownload(String url) {
        if (TextUtils.isEmpty(url))
            return;
        if (tasks.containsKey(url)) {
            tasks.get(url).cancel();
            tasks.remove(url);
        }
    }

}

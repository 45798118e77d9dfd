package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.TaskExecutor;

/**
 * 数据上传器：同一时间只进行一次上传。
 */
public class DataUploader {

    static final String TAG = DataUploader.class.getSimpleName();

    private static DataUploader instance;

    /** 是否正在上传 */
    private boolean uploading = false;

    private DataUploader() {
    }

    public static DataUploader getInstance() {
        if (instance == null) {
            synchronized (DataUploader.class) {
                if (instance == null) {
                    instance = new DataUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 读取已结束的会话数据，经过滤条件判断后上传。
     */
    public final synchronized void upload(UploadFilter filter) {
        if (uploading) {
            return;
        }
        uploading = true;
        TaskExecutor.getInstance().execute(new DataUploadStarter(this, filter));
    }

    /**
     * 设置上传状态，上传结束时传入false。
     */
    final synchronized void pauseUploader(boolean uploading) {
        this.uploading = uploading;
    }
}

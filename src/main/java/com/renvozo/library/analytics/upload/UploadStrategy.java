package com.renvozo.library.analytics.upload;

/**
 * 上传策略：会话、启动、事件变化时决定是否上传。
 */
public interface UploadStrategy {

    void onStartUpload();

    void onEventUpload();

    void onLaunchUpload();

    void onPageUpload();

    void onSessionUpload();

    void onStoredUpload();

    void onFlushUpload();

    void onTimerUpload();

    void onExitUpload();
}

package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.network.DataUploader;
import com.renvozo.library.analytics.network.UploadFilter;

/**
 * 启动上传策略：新会话开始时上传之前已结束的会话数据。
 */
public class DefaultUploadStrategy implements UploadStrategy {

    static final String TAG = DefaultUploadStrategy.class.getSimpleName();

    private UploadFilter listener = new StartupUploadCondition(this);

    @Override
    public final void onStartUpload() {
    }

    @Override
    public final void onEventUpload() {
    }

    @Override
    public final void onLaunchUpload() {
    }

    @Override
    public final void onPageUpload() {
    }

    @Override
    public final void onSessionUpload() {
    }

    @Override
    public final void onStoredUpload() {
    }

    @Override
    public final void onFlushUpload() {
    }

    @Override
    public final void onTimerUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onExitUpload() {
    }
}

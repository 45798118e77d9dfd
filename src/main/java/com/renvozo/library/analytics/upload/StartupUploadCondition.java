/*
 * Upload filter that allows every upload; on the first run, before the app is activated, it also
 * logs, toasts and file-logs a notice first.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.entity.LogEntity;
import com.renvozo.library.analytics.network.UploadFilter;
import com.renvozo.library.analytics.util.DeviceInfo;

/**
 * 上传条件：启动上传
 *
 */
final class StartupUploadCondition implements UploadFilter {

    /**
     * The strategy argument is ignored.
     */
    StartupUploadCondition(DefaultUploadStrategy strategy) {
    }

    /**
     * 控制是否可以进行上传
     *
     * @return true 可以上传
     *         false 不能上传
     */
    @Override
    public final boolean shouldUpload(LogEntity logEntity) {
        if (!AnalyticsAgent2.getInstance().isAppActivated()) {
            DeviceInfo.logInfo(DefaultUploadStrategy.TAG, "第一次启动应用程序，开始上传数据。");
            DeviceInfo.showToast("第一次启动应用程序，开始上传数据。");
            DeviceInfo.logToFile("第一次启动应用程序，开始上传数据。");
        }
        // Returns true in every case, even for a null log entity, which is never read.
        return true;
    }
}

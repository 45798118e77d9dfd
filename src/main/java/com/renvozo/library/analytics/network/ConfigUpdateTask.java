/*
 * Fetches the configuration when the download interval has passed since the last recorded download
 * and the owner has no fetch running. It requests the base URL plus appKey plus ".json", and
 * ConfigFetchCallback applies the reply.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.config.AnalyticsAgent2;

/** 该类用于定时从服务器获取配置信息 */
final class ConfigUpdateTask implements Runnable {
    private EventDispatcher owner;

    ConfigUpdateTask(EventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if ((System.currentTimeMillis() - AnalyticsAgent2.getInstance().getLastDownloadConfigTime() >= AnalyticsAgent2
                .getInstance().getDownloadConfigInterval()) && !owner.isUpdatingConfig) {
            owner.isUpdatingConfig = true;

            String appKey = AnalyticsAgent2.getInstance().getAppKey();
            String configUrl = AnalyticsAgent2.getInstance().getDownloadConfigUrl() + appKey + ".json";

            HttpClient client = new HttpClient();
            // 请求配置信息。
            client.httpGet(configUrl, new ConfigFetchCallback(this));

            // httpGet returns only after its callbacks have run, so the flag stays set for the
            // whole request.
            owner.isUpdatingConfig = false;
        }
    }
}

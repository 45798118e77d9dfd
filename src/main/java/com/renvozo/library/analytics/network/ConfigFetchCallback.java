/*
 * Applies a JSON configuration fetched from the server to the AnalyticsAgent2 singleton;
 * HttpClient calls onStart, then onSuccess or onFailure, then onFinish. A parsed response updates
 * the upload strategy, the upload interval and the session interval, and stamps the download time.
 * A failure only logs and shows a message, which leaves the old settings and the old timestamp in
 * place.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigFetchCallback implements HttpCallback {

    ConfigFetchCallback(ConfigUpdateTask task) {

    }

    @Override
    public final void onStart() {
        DeviceInfo.logInfo(EventDispatcher.TAG, "\u5f00\u59cb\u66f4\u65b0\u914d\u7f6e\u4fe1\u606f\u3002");
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onSuccess(String response) {

        try {
            // Only this constructor can throw JSONException, since the optXxx calls fall back to
            // their defaults, so a malformed body changes no setting at all.
            JSONObject jsonObject = new JSONObject(response);

            long upTime = jsonObject.optLong("up_time", 90000L);
            long sessionTime = jsonObject.optLong("session_time", 10000L);
            int uploadMethod = jsonObject.optInt("up_method", 1);

            AnalyticsAgent2.getInstance().setUploadLogStrategy(uploadMethod);
            // Both values are multiplied by 1000, so an up_time of 90 becomes 90000, and a missing
            // up_time becomes 90000000.
            AnalyticsAgent2.getInstance().setUploadLogInterval(upTime * 1000);
            AnalyticsAgent2.getInstance().setSessionInterval(sessionTime * 1000);
            AnalyticsAgent2.getInstance().setLastDownloadConfigTime(System.currentTimeMillis());
            DeviceInfo.showToast("\u6210\u529f\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u914d\u7f6e\u4fe1\u606f\u3002");
        } catch (JSONException e) {
            DeviceInfo.logError(EventDispatcher.TAG, "\u65e0\u6cd5\u8f6c\u6362\u6570\u636e\u3002");
        }
    }

    @Override
    public final void onFailure(String response) {
        DeviceInfo.logError(EventDispatcher.TAG, "\u65e0\u6cd5\u4ece\u670d\u52a1\u5668\u62c9\u53d6\u914d\u7f6e\u4fe1\u606f\uff1a" + response);
        DeviceInfo.logToFile("\u65e0\u6cd5\u4ece\u670d\u52a1\u5668\u62c9\u53d6\u914d\u7f6e\u4fe1\u606f\uff1a" + response);
        DeviceInfo.showToast("\u65e0\u6cd5\u4ece\u670d\u52a1\u5668\u62c9\u53d6\u914d\u7f6e\u4fe1\u606f\uff1a" + response);
    }
}

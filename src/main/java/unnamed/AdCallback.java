package unnamed;

import org.json.JSONObject;

/**
 * 广告配置下载完成时的回调
 */
public interface AdCallback {
    void onStartupStats(JSONObject data);
}

package unnamed;

import org.json.JSONObject;

/**
 * 地区广告数据下载完成时的回调，数据合并进已有的广告
 */
public interface UpdateCallback {
    void onExitStats(JSONObject data);
}

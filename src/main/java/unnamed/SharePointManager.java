package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享打点：分享成功后上报一条统计事件
 */
class SharePointManager {

    static void sendSharePoint(int platform, boolean success) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", String.valueOf(platform));
        params.put("success", String.valueOf(success));
        // the event id is not in the code: plain name
        ReportUtil.logAnalyticsEventWithParams("sharepoint", params);
    }
}

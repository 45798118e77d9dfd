/*
 * Parses the upload reply as JSON and clears the local effect and watermark statistics only when
 * the server confirms success.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

final class EffectStatsSuccessListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only a result of 1 counts as success; any other value logs the server's msg in debug
            // builds and keeps all statistics.
            int code = (int) jsonObject.get("result");
            if (code == 1) {
                ReportUtil.clearEffectStats();
                ReportUtil.clearWatermarkStats();
                if (ReportUtil.DEBUG) {
                    Logger.info("ReportUtil", "上报【特效和特效包】的统计数据成功！");
                }
            } else {
                if (ReportUtil.DEBUG) Logger.error("ReportUtil", "上报【特效和特效包】的统计数据失败：" + jsonObject.get("msg"));
            }
        } catch (JSONException e) {
            if (ReportUtil.DEBUG) e.printStackTrace();
        }
    }
}

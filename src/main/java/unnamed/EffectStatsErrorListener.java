/*
 * Volley error callback for the effect and effect-pack statistics upload. It only logs in debug
 * builds and keeps the effect and watermark statistics.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EffectStatsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        if (ReportUtil.DEBUG) {
            if (ReportUtil.DEBUG) Logger.error("ReportUtil", "上报【特效和特效包】的统计数据失败：" + error.getMessage());
            error.printStackTrace();
        }
    }
}

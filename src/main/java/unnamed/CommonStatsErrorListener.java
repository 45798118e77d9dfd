/*
 * Volley error callback for the common-item statistics upload. It only logs the message and stack
 * trace in debug builds and leaves the click statistics in place.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CommonStatsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        if (ReportUtil.DEBUG) {
            if (ReportUtil.DEBUG) Logger.error("ReportUtil", "上报【普通项】的统计数据失败：" + error.getMessage());
            error.printStackTrace();
        }
    }
}

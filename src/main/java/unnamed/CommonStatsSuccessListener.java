/*
 * Volley success callback for the common-item statistics upload. Any response clears the click
 * statistics, without checking its body.
 */
package unnamed;

import com.android.volley.Response;

final class CommonStatsSuccessListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        // 上报之后，就清除统计数据
        ReportUtil.clearClickStats();
        if (ReportUtil.DEBUG) {
            if (ReportUtil.DEBUG) Logger.info("ReportUtil", "上报【普通项】的统计数据成功！");
        }
    }
}

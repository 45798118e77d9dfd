/*
 * Takes exit statistics as JSON and merges them into the ad data through AdDataHelper, using the
 * global application instance.
 */
package unnamed;

import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;

public final class ExitStatsReporter implements UpdateCallback {
    public ExitStatsReporter() {}

    @Override
    public void onExitStats(JSONObject data) {
        AdDataHelper.mergeAdData(BaseApplication.getInstance(), data);
    }
}

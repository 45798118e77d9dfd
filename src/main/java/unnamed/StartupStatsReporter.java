/*
 * Takes startup statistics as JSON and passes them to AdDataHelper.fillAdData with the global
 * application instance.
 */
package unnamed;

import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;

public final class StartupStatsReporter implements AdCallback {
    public StartupStatsReporter() {}

    @Override
    public void onStartupStats(JSONObject data) {
        AdDataHelper.fillAdData(BaseApplication.getInstance(), data);
    }
}

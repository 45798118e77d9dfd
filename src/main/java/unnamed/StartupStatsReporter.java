package unnamed;

import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;

public final class StartupStatsReporter implements StartupStatsCallback {
    public StartupStatsReporter() {}

    @Override
    public void onStartupStats(JSONObject data) {
        AdDataHelper.fillAdData(BaseApplication.getInstance(), data);
    }
}

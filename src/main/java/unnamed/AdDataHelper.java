/*
 * Loads ad configuration from a JSON payload into one static AdDataStore that other code reads
 * through the public adData field. fillAdData replaces the index, setting and gouwu lists
 * wholesale, each parsed by AdParser from the sub-object with the same key. mergeAdData instead
 * combines freshly parsed gouwu and setting lists with the stored ones and leaves index alone.
 * Both replace recommend, deserialized with Gson, only when that key is present, and clearAdData
 * empties the store through its own clear method.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.renvozo.ad.model.AdModel;
import com.renvozo.ad.model.AdRecommend;

import java.util.List;

import org.json.JSONObject;

public class AdDataHelper {

    /**
     * Read once when the class loads, so changing AppConfig.debug afterwards does not change
     * logging here.
     */
    private static final boolean debugEnabled = AppConfig.debug;

    public static void fillAdData(Context context, JSONObject jsonData) {
        if (debugEnabled)
            Logger.debug("JSON", jsonData.toString());

        // optJSONObject returns null for a missing key, so AdParser.parse can receive null; the
        // size log treats a null result as 0.
        JSONObject itemObj = jsonData.optJSONObject("index");
        adData.index = AdParser.parse(context, itemObj);
        if (debugEnabled) {
            Logger.debug("PullDataHelper", "index size: " + (adData.index== null ? 0 : adData.index.size()));
        }

        itemObj = jsonData.optJSONObject("setting");
        adData.setting = AdParser.parse(context, itemObj);
        if (debugEnabled) {
            Logger.debug("PullDataHelper", "setting size: " + (adData.setting == null ? 0 : adData.setting.size()));
        }

        itemObj = jsonData.optJSONObject("gouwu");
        adData.gouwu = AdParser.parse(context, itemObj);
        if (debugEnabled) {
            Logger.debug("PullDataHelper", "gouwu size: " + (adData.gouwu == null ? 0 : adData.gouwu.size()));
        }

        // A missing "recommend" key keeps the previous recommend value rather than clearing it.
        itemObj = jsonData.optJSONObject("recommend");
        if(itemObj != null) {
            adData.recommend = new Gson().fromJson(itemObj.toString(), AdRecommend.class);
        }
    }

    public static void mergeAdData(Context context, JSONObject jsonData) {
        if (debugEnabled)
            Logger.debug("JSON", jsonData.toString());

        JSONObject itemObj = jsonData.optJSONObject("gouwu");
        List<AdModel> gouwu = AdParser.parse(context, itemObj);
        // The merged result replaces the stored list; how duplicates or null lists combine is
        // decided by AdParser.merge.
        adData.gouwu = AdParser.merge(adData.gouwu, gouwu);

        itemObj = jsonData.optJSONObject("setting");
        List<AdModel> setting = AdParser.parse(context, itemObj);
        adData.setting = AdParser.merge(adData.setting, setting);

        itemObj = jsonData.optJSONObject("recommend");
        if(itemObj != null) {
            adData.recommend = new Gson().fromJson(itemObj.toString(), AdRecommend.class);
        }
    }

    public static void clearAdData() {
        adData.clear();
    }

    /**
     * Shared static store written by the three methods above and read elsewhere through this
     * field.
     */
    public static AdDataStore adData = new AdDataStore();
}

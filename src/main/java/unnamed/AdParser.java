package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvozo.ad.model.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析广告配置中的一个广告位：{"list":[{广告}, ...]}
 */
public class AdParser {

    public static List<AdModel> parse(Context context, JSONObject itemObj) {
        if (itemObj == null) {
            return null;
        }
        JSONArray list = itemObj.optJSONArray("list");
        List<AdModel> ads = new ArrayList<AdModel>();
        if (list == null) {
            return ads;
        }
        Gson gson = new Gson();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                ads.add(gson.fromJson(item.toString(), AdModel.class));
            } catch (JsonSyntaxException e) {
                // 跳过格式不对的广告
            }
        }
        return ads;
    }

    /**
     * 合并两份广告：新的广告替换id相同的旧广告，其余追加在后面
     */
    public static List<AdModel> merge(List<AdModel> oldAds, List<AdModel> newAds) {
        if (newAds == null) {
            return oldAds;
        }
        if (oldAds == null) {
            return newAds;
        }
        List<AdModel> merged = new ArrayList<AdModel>(oldAds);
        for (AdModel ad : newAds) {
            boolean replaced = false;
            for (int i = 0; i < merged.size(); i++) {
                if (merged.get(i).id == ad.id) {
                    merged.set(i, ad);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                merged.add(ad);
            }
        }
        return merged;
    }
}
